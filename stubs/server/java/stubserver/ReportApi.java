// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the practice performance report (quiz list, overall pie, resuming a started
// quiz), the course performance report by chapter, objective and question, one answered question
// with its key, and the report e-mails; all computed from the quizzes and answers recorded.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Answer;
import stubserver.Store.AssignmentRun;
import stubserver.Store.Chapter;
import stubserver.Store.Course;
import stubserver.Store.Objective;
import stubserver.Store.Question;
import stubserver.Store.Quiz;
import stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class ReportApi {

    private final Store store;

    ReportApi(RreServer server, Store store) {
        this.store = store;
        String u = "/api/v1/user/{uid}";
        server.route("GET", u + "/course/{cid}/quizzes", true, this::quizzes);
        server.route("GET", "/api/v2/user/{uid}/course/{cid}/performance", true, this::performance);
        server.route("GET", u + "/quiz/{cfg}/continue", true, this::continueQuiz);
        server.route("GET", u + "/course/{cid}/report/mastery", true, this::courseMastery);
        server.route("GET", u + "/chapter/{chId}/report/mastery", true, this::chapterMastery);
        server.route("GET", u + "/objective/{ids}/report/proficiency", true, this::objectiveReport);
        server.route("GET", u + "/question/response/{id}", true, this::questionResponse);
        server.route("GET", u + "/performance/email", true, this::practiceEmail);
        server.route("GET", u + "/userquiz/{uaId}/performance/email", true, this::quizEmail);
        server.route("GET", u + "/course/mastery/email", true, this::courseEmail);
        server.route("GET", u + "/chapter/{chId}/mastery/email", true, r -> chapterEmail(r, "performance report"));
        server.route("GET", u + "/chapter/{chId}/objectives/mastery/email", true, r -> chapterEmail(r, "objective performance report"));
    }

    // ---- practice performance -------------------------------------------------------------------

    private List<Quiz> quizzesOf(User u, long courseId, String mode) {
        List<Quiz> out = new ArrayList<>();
        for (Quiz z : store.quizzes.values()) {
            if (z.userId == u.id && z.courseId == courseId && (mode == null || mode.isEmpty() || mode.equals(z.mode))) out.add(z);
        }
        out.sort((a, b) -> Integer.compare(a.number, b.number));
        return out;
    }

    private Quiz quizByUa(User u, String uaId) {
        for (Quiz z : store.quizzes.values()) {
            if (z.userId == u.id && String.valueOf(z.uaId).equals(uaId)) return z;
        }
        return null;
    }

    /** The latest answer to each question of a quiz; a finished quiz's unanswered ones count as skipped. */
    private List<Answer> answersOf(Quiz z) {
        return store.latest(Collections.singletonList(z));
    }

    private Object quizzes(Req r) {
        List<Quiz> all = quizzesOf(r.user, AccountApi.parseIntOr(r.p("cid"), -1), r.q("mode"));
        int size = AccountApi.parseIntOr(String.valueOf(r.q("page_size")), 0), page = Math.max(1, AccountApi.parseIntOr(String.valueOf(r.q("page_number")), 1));
        if (size > 0) all = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        Map<String, String> colors = store.seed.colors;
        List<Object> out = new ArrayList<>();
        for (Quiz z : all) {
            int[] t = DashboardApi.totals(answersOf(z));
            out.add(obj("customQuizId", String.valueOf(z.id), "quizName", z.name, "uahId", String.valueOf(z.uaId), "aId", String.valueOf(z.assessmentId),
                    "status", z.finished ? "COMPLETED" : "STARTED", "quizMode", AccountApi.parseIntOr(z.mode, 0), "quizNumber", z.number,
                    "totalQuestions", z.questionIds.size(), "correct", t[0], "incorrect", t[1], "skipped", t[2], "partial", t[3],
                    "completedDate", z.finished ? new SimpleDateFormat("MM/dd/yyyy").format(new Date(z.created)) : null,
                    "correctColor", colors.get("correct"), "incorrectColor", colors.get("incorrect"),
                    "partialColor", colors.get("partially_correct"), "skippedColor", colors.get("skipped")));
        }
        return Res.json(200, out);
    }

    /** Answers over all the user's practice quizzes of the course. */
    private Object performance(Req r) {
        List<Answer> list = new ArrayList<>();
        for (Quiz z : quizzesOf(r.user, AccountApi.parseIntOr(r.p("cid"), -1), null)) list.addAll(answersOf(z));
        int[] t = DashboardApi.totals(list);
        Map<String, String> colors = store.seed.colors;
        return obj("total_questions", t[4], "total_correct", t[0], "total_wrong", t[1], "total_skipped", t[2], "total_partial_correct", t[3],
                "correct_color", colors.get("correct"), "incorrect_color", colors.get("incorrect"),
                "skipped_color", colors.get("skipped"), "partial_correct_color", colors.get("partially_correct"));
    }

    /** Where a started quiz goes on: its first question without an answer (none when all are answered). */
    private Object continueQuiz(Req r) {
        Quiz z = store.quizzes.get((long) AccountApi.parseIntOr(r.p("cfg"), -1));
        if (z == null || z.userId != r.user.id) return Res.json(404, fail(404, "No such quiz."));
        List<Answer> done = answersOf(z);
        Set<Long> answered = new HashSet<>();
        int seconds = 0;
        for (Answer a : done) {
            answered.add(a.questionId);
            seconds += a.seconds;
        }
        for (int i = 0; i < z.questionIds.size(); i++) {
            if (!answered.contains(z.questionIds.get(i)))
                return obj("custom_quiz_config_id", String.valueOf(z.id), "question_id", String.valueOf(z.questionIds.get(i)), "position", i + 1, "over_all_time_taken", seconds);
        }
        return obj("custom_quiz_config_id", String.valueOf(z.id), "position", z.questionIds.size(), "over_all_time_taken", seconds);
    }

    // ---- course performance (mastery) ------------------------------------------------------------

    /** Marks achieved and possible over the latest answer to each answered question of these objectives. */
    private float[] marks(User u, List<Objective> los) {
        float[] m = new float[3];
        for (Question q : store.questionsOf(los.get(0).course)) {
            if (!los.contains(q.objective)) continue;
            Answer a = store.latestAnswer(u, q);
            if (a == null) continue;
            m[0] += a.score;
            m[1] += q.points;
            m[2]++;
        }
        return m;
    }

    private static int pct(float[] m) {
        return m[1] == 0 ? 0 : Math.round(100 * m[0] / m[1]);
    }

    private static String label(float[] m) {
        return pct(m) >= 80 ? "green" : pct(m) >= 50 ? "yellow" : "red";
    }

    private String color(float[] m) {
        Map<String, String> c = store.seed.colors;
        return m[2] == 0 ? c.get("skipped") : c.get(pct(m) >= 80 ? "correct" : pct(m) >= 50 ? "partially_correct" : "incorrect");
    }

    private List<Object> legends() {
        Map<String, String> c = store.seed.colors;
        List<Object> out = new ArrayList<>();
        out.add(obj("color", c.get("correct"), "name", "Strong (80% or more)", "position", "1"));
        out.add(obj("color", c.get("partially_correct"), "name", "Moderate (50-79%)", "position", "2"));
        out.add(obj("color", c.get("incorrect"), "name", "Weak (below 50%)", "position", "3"));
        out.add(obj("color", c.get("skipped"), "name", "Not attempted", "position", "4"));
        return out;
    }

    private static List<Objective> objectives(List<Chapter> chapters) {
        List<Objective> out = new ArrayList<>();
        for (Chapter ch : chapters) out.addAll(ch.objectives);
        return out;
    }

    private Chapter chapter(String id) {
        for (Course c : store.seed.courses) {
            for (Chapter ch : c.chapters) {
                if (String.valueOf(ch.id).equals(id)) return ch;
            }
        }
        return null;
    }

    private Object courseMastery(Req r) {
        Course c = store.course(AccountApi.parseIntOr(r.p("cid"), -1));
        if (c == null) return Res.json(404, fail(404, "No such course."));
        float[] all = marks(r.user, objectives(c.chapters));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < c.chapters.size(); i++) {
            Chapter ch = c.chapters.get(i);
            float[] m = marks(r.user, ch.objectives);
            list.add(obj("chapter_id", ch.id, "enc_chapter_id", String.valueOf(ch.id), "encrypted_chapter_id", String.valueOf(ch.id),
                    "chapter_number", i + 1, "name", ch.name, "chapter_display_label", (i + 1) + ": " + ch.name,
                    "performance_for_display", pct(m), "proficiency_for_display", pct(m), "performance_color", color(m),
                    "performance_label", label(m), "proficiency_display_opacity", Math.max(0.2, pct(m) / 100.0)));
        }
        return obj("performance", pct(all), "proficiency", pct(all), "performance_label", label(all), "performance_color", color(all),
                "proficiency_display_opacity", Math.max(0.2, pct(all) / 100.0), "total_no_of_available_data", (int) all[2],
                "chapter_list", list, "legends", legends());
    }

    private Object chapterMastery(Req r) {
        Chapter ch = chapter(r.p("chId"));
        if (ch == null) return Res.json(404, fail(404, "No such chapter."));
        Course c = ch.objectives.get(0).course;
        int number = c.chapters.indexOf(ch) + 1;
        float[] all = marks(r.user, ch.objectives);
        List<Object> skills = new ArrayList<>();
        for (int i = 0; i < ch.objectives.size(); i++) {
            Objective o = ch.objectives.get(i);
            float[] m = marks(r.user, Collections.singletonList(o));
            skills.add(obj("enc_skill_id", String.valueOf(o.id), "indentifier", number + "." + (i + 1), "name", o.name,
                    "performance", pct(m), "proficiency", pct(m), "performance_color", color(m), "performance_label", label(m)));
        }
        return obj("chapter_number", number, "display_name", ch.name, "encrypted_chapter_id", String.valueOf(ch.id),
                "performance_for_display", pct(all), "proficiency_for_display", pct(all), "performance_label", label(all),
                "proficiency_display_opacity", Math.max(0.2, pct(all) / 100.0), "terminal_skills", skills, "legends", legends());
    }

    /** One or more objectives ("12" or "12,13,"): their performance and the user's latest answer to each of their questions. */
    private Object objectiveReport(Req r) {
        List<Objective> los = new ArrayList<>();
        for (Long id : Store.idSet(r.p("ids"))) {
            if (store.objective(id) != null) los.add(store.objective(id));
        }
        if (los.isEmpty()) return Res.json(404, fail(404, "No such objective."));
        los.sort((a, b) -> Long.compare(a.id, b.id));
        List<String> names = new ArrayList<>();
        for (Objective o : los) names.add(o.name);
        List<Answer> list = new ArrayList<>();
        for (Question q : store.questionsOf(los.get(0).course)) {
            Answer a = los.contains(q.objective) ? store.latestAnswer(r.user, q) : null;
            if (a != null) list.add(a);
        }
        list.sort((x, y) -> "DESC".equalsIgnoreCase(r.q("so")) ? Long.compare(y.time, x.time) : Long.compare(x.time, y.time));
        int size = Math.max(1, AccountApi.parseIntOr(String.valueOf(r.q("page_size")), 5)), page = Math.max(1, AccountApi.parseIntOr(String.valueOf(r.q("page_num")), 1));
        List<Object> questions = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Answer a = list.get(i);
            Question q = store.question(a.questionId);
            questions.add(obj("question_id", q.id, "id", String.valueOf(q.id), "qn", i + 1, "difficulty", q.difficulty,
                    "label_name", "Q" + (i + 1), "correct", a.result.equals("correct"), "is_skipped", a.result.equals("skipped")));
        }
        int[] t = DashboardApi.totals(list);
        String[][] kinds = {{"correct", "Correct", "correct"}, {"incorrect", "Incorrect", "incorrect"}, {"skipped", "Skipped", "skipped"}, {"pCorrect", "Partially Correct", "partially_correct"}};
        List<Object> legends = new ArrayList<>();
        for (int k = 0; k < 4; k++) {
            if (t[k] > 0) legends.add(obj("name", kinds[k][0], "display_name", kinds[k][1], "color", store.seed.colors.get(kinds[k][2]), "position", String.valueOf(k + 1)));
        }
        float[] m = marks(r.user, los);
        return obj("terminal_learning_objective", obj("name", String.join(", ", names), "encrypted_chapter_id", String.valueOf(los.get(0).chapter.id)),
                "performance", pct(m), "proficiency", pct(m), "performance_label", label(m),
                "proficiency_display_opacity", Math.max(0.2, pct(m) / 100.0), "questions", questions, "question_legends", legends);
    }

    // ---- one answered question -------------------------------------------------------------------

    /**
     * A question with the user's answer, the key and the explanation. The id is a question id (the
     * user's latest answer to it) or "uaId-questionId" (the answer given in that quiz or assignment).
     */
    private Object questionResponse(Req r) {
        String id = r.p("id");
        int dash = id.indexOf('-');
        String ua = dash > 0 ? id.substring(0, dash) : null;
        Question q = store.question(AccountApi.parseIntOr(id.substring(dash + 1), -1));
        if (q == null) return Res.json(404, fail(404, "No such question."));
        Long assignmentId = null;
        for (AssignmentRun run : store.assignmentRuns.values()) {
            if (run.userId == r.user.id && String.valueOf(run.uaId).equals(ua)) assignmentId = run.assignmentId;
        }
        Quiz quiz = ua == null ? null : quizByUa(r.user, ua);
        Answer ans = null;
        for (Answer a : store.answers) {
            if (a.userId != r.user.id || a.questionId != q.id) continue;
            if (ua == null || (quiz != null && a.quizId != null && a.quizId == quiz.id) || (assignmentId != null && assignmentId.equals(a.assignmentId))) ans = a;
        }
        Quiz z = ans != null && ans.quizId != null ? store.quizzes.get(ans.quizId) : quiz;
        int index = z != null ? z.questionIds.indexOf(q.id) : assignmentId != null ? store.assignment(assignmentId).question_ids.indexOf(q.id) : 0;
        return ok("q_set_id", String.valueOf(q.id), "current_question_id", String.valueOf(q.id),
                "question_label", z == null ? "Q" + (index + 1) : z.number + "." + (index + 1), "quiz_number", z == null ? null : String.valueOf(z.number),
                "pq_index", String.valueOf(index), "total_question", z == null ? null : String.valueOf(z.questionIds.size()), "next_question_index", "",
                "quiz_config_id", z == null ? null : String.valueOf(z.id), "ua_id", z == null ? ua : String.valueOf(z.uaId),
                "user_assessment_id", z == null ? ua : String.valueOf(z.uaId), "quiz_mode", z == null ? null : z.mode,
                "user_answered_ids", ans == null ? null : String.join("_", ans.chosen),
                "question", QuizApi.questionPart(store, q, index + 1), "correct_answer", QuizApi.correctAnswer(q),
                "explanation", QuizApi.explanation(store, q));
    }

    // ---- e-mails ----------------------------------------------------------------------------------

    private Object practiceEmail(Req r) {
        List<Quiz> list = quizzesOf(r.user, r.user.current_course_id, null);
        if (list.isEmpty()) return fail(1, "You have no practice quizzes to report yet.");
        int answered = 0;
        for (Quiz z : list) answered += answersOf(z).size();
        return ok("msg", "Your practice performance report (" + list.size() + " quizzes, " + answered + " questions answered) has been sent to " + r.user.email + ".");
    }

    private Object quizEmail(Req r) {
        Quiz z = quizByUa(r.user, r.p("uaId"));
        if (z == null) return fail(1, "There is no such quiz to report.");
        int[] t = DashboardApi.totals(answersOf(z));
        return ok("msg", "The performance report of " + z.name + " (" + t[0] + " of " + z.questionIds.size() + " correct) has been sent to " + r.user.email + ".");
    }

    private Object courseEmail(Req r) {
        Course c = store.course(r.user.current_course_id);
        float[] m = marks(r.user, objectives(c.chapters));
        if (m[2] == 0) return fail(1, "You have not answered any questions of " + c.name + " yet.");
        return ok("msg", "Your course performance report for " + c.name + " (" + pct(m) + "% over " + (int) m[2] + " questions) has been sent to " + r.user.email + ".");
    }

    private Object chapterEmail(Req r, String what) {
        Chapter ch = chapter(r.p("chId"));
        if (ch == null) return fail(1, "There is no such chapter to report.");
        float[] m = marks(r.user, ch.objectives);
        return ok("msg", "Your " + what + " for " + ch.name + " (" + pct(m) + "% over " + (int) m[2] + " questions) has been sent to " + r.user.email + ".");
    }
}
