/*
 * Holds one quiz's result summary: identifiers, name, completion date and status as Strings, an
 * int mode and number, int counts per outcome with a color String for each, and a total. Every
 * member is a stored value with a getter and setter, and nothing here computes, validates or
 * reconciles them.
 */
package com.zalrarix.rre.Utils.model;

public class OverAllQuizPerformanceBean {
    private String customQuizId;
    private String quizName;
    private String uahId;
    private String completedDate;
    /**
     * The four color Strings go with the correct, incorrect, partial and skipped counts below.
     * They are independent fields, and nothing links a color to its count.
     */
    private String correctColor,incorrectColor,partialColor,skippedColor;
    private String status;
    /**
     * quizMode and quizNumber are ints here, while CustomQuizResponseBean stores quiz_mode and
     * quiz_number as Strings. Copying values between the two needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private int quizMode;
    private int quizNumber;
    /**
     * The counts are never checked against totalQuestions and all start at 0. A share such as
     * correct*100/totalQuestions needs a guard, since totalQuestions is 0 until set and int
     * division by zero throws ArithmeticException.
     */
    private int skipped;
    private int totalQuestions;
    private int correct;
    private int incorrect;
    private int partial;
    private String aId;

    public String getCorrectColor() {
        return correctColor;
    }

    public void setCorrectColor(String correctColor) {
        this.correctColor = correctColor;
    }

    public String getIncorrectColor() {
        return incorrectColor;
    }

    public void setIncorrectColor(String incorrectColor) {
        this.incorrectColor = incorrectColor;
    }

    public String getPartialColor() {
        return partialColor;
    }

    public void setPartialColor(String partialColor) {
        this.partialColor = partialColor;
    }

    public String getSkippedColor() {
        return skippedColor;
    }

    public void setSkippedColor(String skippedColor) {
        this.skippedColor = skippedColor;
    }

    public String getUahId() {
        return uahId;
    }

    public void setUahId(String uahId) {
        this.uahId = uahId;
    }

    public int getQuizMode() {
        return quizMode;
    }

    public void setQuizMode(int quizMode) {
        this.quizMode = quizMode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public int getQuizNumber() {
        return quizNumber;
    }

    public void setQuizNumber(int quizNumber) {
        this.quizNumber = quizNumber;
    }

    public int getPartial() {
        return partial;
    }

    public void setPartial(int partial) {
        this.partial = partial;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public String getCustomQuizId() {
        return customQuizId;
    }

    public void setCustomQuizId(String customQuizId) {
        this.customQuizId = customQuizId;
    }

    /**
     * The accessors for aId are named getaId and setaId, keeping the lower-case a after get and
     * set.
     */
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

}
