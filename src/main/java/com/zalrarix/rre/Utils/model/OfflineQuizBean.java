/*
 * Extends the custom quiz fields with a list of questions. Each question is an inner Question that
 * adds answer choices, explanations and a raw correct_answer map to the inherited question entity.
 * getCorrectAnswersByMap turns that map into CorrectAnswer objects. It keeps only non-null values
 * under keys starting with "answer_choice", converts each value to JSON text and builds an answer
 * from it, stamped with an encrypted id and with this question's getId().
 */
package com.zalrarix.rre.Utils.model;

import com.google.gson.Gson;
import com.zalrarix.rre.sync.entites.AnswerChoice;
import com.zalrarix.rre.sync.entites.CorrectAnswer;
import com.zalrarix.rre.sync.entites.Explanation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OfflineQuizBean extends CustomQuizResponseBean {

    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }


    public class Question extends com.zalrarix.rre.sync.entites.Question{
        private List<AnswerChoice> answer_choices;
        private List<Explanation> explanations;
        /**
         * An untyped map, so its values can be any object. getCorrectAnswersByMap relies on Gson
         * to turn each value back into JSON text.
         */
        private Map<String, Object> correct_answer;

        public List<AnswerChoice> getAnswerChoices() {
            return answer_choices;
        }

        public void setAnswerChoices(List<AnswerChoice> answer_choices) {
            this.answer_choices = answer_choices;
        }

        public List<Explanation> getExplanations() {
            return explanations;
        }

        public void setExplanations(List<Explanation> explanations) {
            this.explanations = explanations;
        }

        public Map<String, Object> getCorrect_answer() {
            return correct_answer;
        }

        public void setCorrect_answer(Map<String, Object> correct_answer) {
            this.correct_answer = correct_answer;
        }

        public List<CorrectAnswer> getCorrectAnswersByMap(){
            List<CorrectAnswer> correctAnswers=new ArrayList<>();
            // null comes back for a missing or empty map and on any failure below, while a map
            // with no answer_choice keys yields an empty list, so callers must handle both.
            if(getCorrect_answer()==null || getCorrect_answer().isEmpty()){
                return null;
            }
            Gson gson=new Gson();
            // The list order follows the map's own entrySet iteration order.
            for(Map.Entry entry:getCorrect_answer().entrySet()){

                if(((String)entry.getKey()).startsWith("answer_choice") && entry.getValue()!=null) {
                    try {
                        // Each value is parsed twice, from its JSON text. JSONObject reads enc_id,
                        // which must be present or the whole call returns null, and Gson fills the rest.
                        String value = gson.toJson(entry.getValue());
                        JSONObject jsonObject=new JSONObject(value);
                        CorrectAnswer answer = gson.fromJson(value, CorrectAnswer.class);
                        answer.setEncrypted_id(jsonObject.getString("enc_id"));
                        answer.setQuestion_id(getId());
                        correctAnswers.add(answer);
                    } catch (Exception e) {
                        // One bad entry discards every answer already collected. For example, a
                        // plain String value serializes to a quoted JSON string rather than an
                        // object, the JSONObject constructor throws, and the call returns null.
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            return correctAnswers;
        }
    }
}
