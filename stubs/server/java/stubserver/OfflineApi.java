// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the offline quiz. The offline PIN, creating a quiz for offline use, its question
// pages (asked for, then fetched through a poll key) and the answers uploaded afterwards. The quiz
// is then ended through the practice quiz's submit route (PracticeApi).
package stubserver;

import stubserver.RreServer.Req;
import stubserver.Store.Choice;
import stubserver.Store.Course;
import stubserver.Store.Question;
import stubserver.Store.Quiz;
import stubserver.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class OfflineApi {

    /** One requested page: the first poll of its key answers PENDING, the next DONE with the questions. */
    private static class Page {
        Quiz quiz;
        int from, to, polls;
    }

    private final Store store;
    private final Map<Long, String> pins = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();

    OfflineApi(RreServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/v1/user/{uid}/pin", true, this::savePin);
        server.route("POST", "/api/v1/user/{uid}/offline/quiz", true, this::createQuiz);
        server.route("GET", "/api/v1/user/{uid}/quiz/{cfg}/offline/questions", true, this::askPage);
        server.route("GET", "/api/v1/user/poll/{key}", true, this::poll);
        server.route("POST", "/api/v1/user/quiz/offline/responses", true, this::responses);
    }

    private Object savePin(Req r) {
        String pin = r.f("pin");
        if (pin == null || pin.trim().length() < 4) return fail(1, "The PIN needs at least 4 digits.");
        pins.put(r.user.id, pin.trim());
        return ok();
    }

    /** As creating a custom quiz (same form), marked offline. */
    private Object createQuiz(Req r) {
        User u = r.user;
        Course c = store.course(u.current_course_id);
        String mode = r.f("quiz_mode") == null ? "0" : r.f("quiz_mode");
        int delivery = AccountApi.parseIntOr(String.valueOf(r.f("quiz_delivery_mode")), 0);
        int n = AccountApi.parseIntOr(String.valueOf(r.f("question_count")), 0);
        List<Question> list = store.filter(u, c, delivery, QuizApi.bands(r.f("difficulties")), Store.idSet(r.f("lo_ids")));
        Collections.shuffle(list, new Random(store.quizzes.size() * 31L + u.id));
        list = new ArrayList<>(list.subList(0, Math.min(Math.max(n, 0), list.size())));
        if (list.isEmpty()) {
            Map<String, Object> out = fail(1, n <= 0 ? "Enter the number of questions for the quiz." : "No questions match the selected options.");
            out.put("custom_quiz_config_id", "");
            return out;
        }
        Quiz z = store.newQuiz(u, c, mode, delivery, list);
        z.offline = true;
        return QuizApi.createdBody(z);
    }

    private Quiz quizOf(Req r, String id) {
        Quiz z = store.quizzes.get((long) AccountApi.parseIntOr(id, -1));
        return z == null || z.userId != r.user.id || !z.offline ? null : z;
    }

    private Object askPage(Req r) {
        Quiz z = quizOf(r, r.p("cfg"));
        if (z == null) return fail(404, "No such offline quiz.");
        int no = AccountApi.parseIntOr(String.valueOf(r.q("page_no")), 1), size = AccountApi.parseIntOr(String.valueOf(r.q("page_size")), 10);
        if (no < 1 || size < 1) return fail(1, "Bad page.");
        Page p = new Page();
        p.quiz = z;
        p.from = Math.min((no - 1) * size, z.questionIds.size());
        p.to = Math.min(no * size, z.questionIds.size());
        String key = Store.enc("poll", store.newId());
        pages.put(key, p);
        return ok("polling_key", key);
    }

    private Object poll(Req r) {
        Page p = pages.get(r.p("key"));
        if (p == null || p.quiz.userId != r.user.id) return fail(404, "No such poll key.");
        if (p.polls++ == 0) return ok("status", "PENDING");
        List<Object> questions = new ArrayList<>();
        for (int i = p.from; i < p.to; i++) questions.add(question(store.question(p.quiz.questionIds.get(i)), i));
        pages.remove(r.p("key"));
        return ok("status", "DONE", "message", obj("custom_quiz_config_id", String.valueOf(p.quiz.id), "questions", questions));
    }

    /** A question as the device stores it: text, choices, explanations and the correct answers. */
    private Map<String, Object> question(Question q, int index) {
        Map<String, Object> part = QuizApi.questionPart(store, q, index + 1);
        Map<String, Object> correct = obj();
        int n = 0;
        for (Choice ch : q.choices) {
            if (ch.correct) correct.put("answer_choice" + (++n), obj("id", String.valueOf(ch.id), "enc_id", ch.enc));
        }
        correct.put("num_correct_answers", String.valueOf(n));
        return obj("id", q.id, "question_type", part.get("question_type"), "question_set_id", q.id,
                "enc_question_id", String.valueOf(q.id), "enc_question_set_id", String.valueOf(q.id),
                "question_id", String.valueOf(q.id), "difficulty", q.difficulty, "points", q.points,
                "content_type", "HTML", "display_type", part.get("display_type"), "raw_content_data", part.get("raw_content_data"),
                "answer_choices", part.get("answer_choices"), "explanations", QuizApi.explanation(store, q), "correct_answer", correct);
    }

    /** Answers given offline, in batches: each is graded and recorded as a practice answer of the quiz. */
    private Object responses(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        Quiz z = quizOf(r, str(body.get("quiz_config_id")));
        if (z == null || !String.valueOf(z.uaId).equals(str(body.get("ua_id")))) return fail(404, "No such offline quiz.");
        if (z.finished) return fail(1, "This quiz has already ended.");
        List<Object[]> batch = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("user_answers")) {
            JsonObject a = e.getAsJsonObject();
            Question q = store.question(AccountApi.parseIntOr(str(a.get("q_Id")), -1));
            if (q == null || !z.questionIds.contains(q.id)) return fail(1, "A question is not part of the quiz.");
            String ans = "_" + str(a.get("u_ans")) + "_";
            List<String> chosen = new ArrayList<>();
            for (Choice ch : q.choices) {
                if (ans.contains("_" + ch.enc + "_")) chosen.add(ch.enc);
            }
            batch.add(new Object[]{q, chosen, AccountApi.parseIntOr(str(a.get("t_taken")), 0)});
        }
        z.uploads.add(batch.size());
        for (Object[] b : batch) {
            @SuppressWarnings("unchecked") List<String> chosen = (List<String>) b[1];
            store.record(r.user, (Question) b[0], z.id, null, chosen, (Integer) b[2], false);
        }
        return ok("api_msg", batch.size() + " answers saved");
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
