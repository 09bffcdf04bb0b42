// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): creating practice quizzes (adaptive or create-your-own), the question counts of
// create-your-own, and one question of a quiz.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Answer;
import stubserver.Store.Chapter;
import stubserver.Store.Choice;
import stubserver.Store.Course;
import stubserver.Store.Objective;
import stubserver.Store.Question;
import stubserver.Store.Quiz;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class QuizApi {

    public static final String[] DISPLAY_TYPES = {"MC", "QUESTION_TYPE_MULTIPLE_CHOICE", "MS", "QUESTION_TYPE_MULTIPLE_SELECTION", "TF", "QUESTION_TYPE_TRUE_FALSE"};

    private final Store store;

    QuizApi(RreServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/v1/user/{uid}/quiz", true, this::createQuiz);
        server.route("GET", "/api/v1/user/quiz/question/count", true, this::questionCount);
        server.route("GET", "/api/v1/user/quiz/{cfg}/question/{qId}", true, this::getQuestion);
    }

    /** Difficulty bands from "0," / "1,3," (0 or empty = all). */
    static Set<Integer> bands(String csv) {
        Set<Integer> out = new HashSet<>();
        for (Long l : Store.idSet(csv)) out.add(l.intValue());
        return out;
    }

    private Object createQuiz(Req r) {
        User u = r.user;
        Course c = store.course(u.current_course_id);
        String mode = r.f("quiz_mode") == null ? "0" : r.f("quiz_mode");
        int delivery = AccountApi.parseIntOr(String.valueOf(r.f("quiz_delivery_mode")), 0);
        List<Question> list;
        if ("3".equals(mode)) {
            int n = AccountApi.parseIntOr(String.valueOf(r.f("question_count")), store.seed.adaptive_question_count);
            list = store.adaptive(u, c, n);
        } else {
            list = store.filter(u, c, delivery, bands(r.f("difficulties")), Store.idSet(r.f("lo_ids")));
            Collections.shuffle(list, new Random(store.quizzes.size() * 31L + u.id));
            int n = AccountApi.parseIntOr(String.valueOf(r.f("question_count")), 0);
            if (n <= 0) {
                Map<String, Object> out = fail(1, "Enter the number of questions for the quiz.");
                out.put("custom_quiz_config_id", "");
                return out;
            }
            list = new ArrayList<>(list.subList(0, Math.min(n, list.size())));
        }
        if (list.isEmpty()) {
            Map<String, Object> out = fail(1, "No questions match the selected options.");
            out.put("custom_quiz_config_id", "");
            return out;
        }
        Quiz z = store.newQuiz(u, c, mode, delivery, list);
        return createdBody(z);
    }

    /** The answer to a quiz creation (also what the offline variant answers). */
    public static Map<String, Object> createdBody(Quiz z) {
        return ok("custom_quiz_config_id", String.valueOf(z.id), "q_id", String.valueOf(z.questionIds.get(0)),
                "position", "1", "pq_index", "0", "assessment_id", String.valueOf(z.assessmentId),
                "user_assessment_id", String.valueOf(z.uaId), "quiz_name", z.name, "quiz_number", String.valueOf(z.number),
                "total_questions", String.valueOf(z.questionIds.size()), "quiz_mode", z.mode);
    }

    private Object questionCount(Req r) {
        User u = r.user;
        Course c = store.course(u.current_course_id);
        int delivery = AccountApi.parseIntOr(String.valueOf(r.q("quiz_delivery_mode")), 0);
        Set<Integer> bands = bands(r.q("difficulties"));
        Set<Long> los = Store.idSet(r.q("loIds"));
        List<Question> all = store.filter(u, c, delivery, bands, new HashSet<Long>());
        int matching = 0;
        for (Question q : all) {
            if (los.isEmpty() || los.contains(q.objective_id)) matching++;
        }
        List<Object> categories = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<Object> loList = new ArrayList<>();
            for (Objective o : ch.objectives) {
                int count = 0;
                for (Question q : all) {
                    if (q.objective_id == o.id) count++;
                }
                loList.add(obj("id", o.id, "name", o.name, "count", count, "category_name", ch.name, "selected", los.contains(o.id)));
            }
            categories.add(obj("taxonomy_id", ch.id, "category_name", ch.name, "lo_list", loList));
        }
        return obj("num_questions", matching, "quiz_question_limit", store.seed.quiz_question_limit,
                "sugg_time", DashboardApi.hms(matching * store.seed.seconds_per_question),
                "selected_tag_ids", new ArrayList<>(los), "category_list", categories,
                "offline_info", obj("android_note", store.seed.offline_note, "ios_note", store.seed.offline_note));
    }

    private Object getQuestion(Req r) {
        Quiz z = store.quizzes.get((long) AccountApi.parseIntOr(r.p("cfg"), -1));
        if (z == null || z.userId != r.user.id) return Res.json(404, fail(404, "No such quiz."));
        long qId = AccountApi.parseIntOr(r.p("qId"), -1);
        int index = AccountApi.parseIntOr(String.valueOf(r.q("q_index")), -1);
        if (index < 0 || index >= z.questionIds.size() || z.questionIds.get(index) != qId) index = z.questionIds.indexOf(qId);
        if (index < 0) return Res.json(404, fail(404, "This question is not part of the quiz."));
        return questionBody(store, z, index, false);
    }

    public static String displayType(Question q) {
        for (int i = 0; i < DISPLAY_TYPES.length; i += 2) {
            if (DISPLAY_TYPES[i].equals(q.type)) return DISPLAY_TYPES[i + 1];
        }
        return q.type;
    }

    static String number(float f) {
        return f == (long) f ? String.valueOf((long) f) : String.valueOf(f);
    }

    /** The question part of a question answer (question.*): text and choices, never the key. */
    public static Map<String, Object> questionPart(Store s, Question q, int position) {
        List<Object> choices = new ArrayList<>();
        for (int i = 0; i < q.choices.size(); i++) {
            Choice ch = q.choices.get(i);
            choices.add(obj("id", String.valueOf(ch.id), "enc_id", ch.enc, "position", String.valueOf(i + 1),
                    "question_set_id", String.valueOf(q.id), "content_type", "HTML", "raw_content_data", s.content(ch.text)));
        }
        return obj("id", String.valueOf(q.id), "position", String.valueOf(position), "question_type", String.valueOf("MC".equals(q.type) ? 1 : "MS".equals(q.type) ? 2 : 3),
                "question_set_id", String.valueOf(q.id), "content_type", "HTML", "display_type", displayType(q),
                "points", number(q.points), "difficulty", String.valueOf(q.difficulty),
                "raw_content_data", s.content(q.text), "answer_choices", choices);
    }

    /** correct_answer: num_correct_answers and answer_choice1..12 {id, encrypted_id}. */
    public static Map<String, Object> correctAnswer(Question q) {
        Map<String, Object> out = obj();
        int n = 0;
        for (Choice ch : q.choices) {
            if (ch.correct) out.put("answer_choice" + (++n), obj("id", String.valueOf(ch.id), "encrypted_id", ch.enc));
        }
        out.put("num_correct_answers", String.valueOf(n));
        return out;
    }

    public static List<Object> explanation(Store s, Question q) {
        List<Object> out = new ArrayList<>();
        out.add(obj("id", String.valueOf(q.id * 10), "position", "1", "raw_content_data", s.content(q.explanation)));
        return out;
    }

    /**
     * The question at a quiz index, as CustomQuizQuestionBean reads it. withAnswers adds the
     * correct answer and the explanation (after an answer, or for offline use).
     */
    public static Map<String, Object> questionBody(Store s, Quiz z, int index, boolean withAnswers) {
        Question q = s.question(z.questionIds.get(index));
        boolean last = index + 1 >= z.questionIds.size();
        String answered = null;
        for (Answer a : s.answers) {
            if (a.quizId != null && a.quizId == z.id && a.questionId == q.id) answered = String.join("_", a.chosen);
        }
        Map<String, Object> out = ok("q_set_id", String.valueOf(q.id), "current_question_id", String.valueOf(q.id),
                "next_question_id", last ? null : String.valueOf(z.questionIds.get(index + 1)),
                "next_question_index", last ? "" : String.valueOf(index + 1),
                "pq_index", String.valueOf(index), "total_question", String.valueOf(z.questionIds.size()),
                "quiz_number", String.valueOf(z.number), "question_label", z.number + "." + (index + 1),
                "quiz_config_id", String.valueOf(z.id), "ua_id", String.valueOf(z.uaId),
                "user_assessment_id", String.valueOf(z.uaId), "quiz_mode", z.mode,
                "assessment_type", "3".equals(z.mode) ? "ADAPTIVE" : "CUSTOM", "user_answered_ids", answered,
                "question", questionPart(s, q, index + 1));
        if (withAnswers) {
            out.put("correct_answer", correctAnswer(q));
            out.put("explanation", explanation(s, q));
        }
        return out;
    }
}
