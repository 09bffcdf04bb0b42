// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): taking a practice quiz (answers graded against the stored key, submit), the
// per-question performance panel, content-error reports, the question cards and the course objectives
// of the end-of-quiz report, computed from the answers recorded. (The report's pie and bars,
// {uid}/userquiz/{uaid}/performance, are answered by AssignmentApi for quizzes and assignments alike.)
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Answer;
import stubserver.Store.Chapter;
import stubserver.Store.Course;
import stubserver.Store.Objective;
import stubserver.Store.Question;
import stubserver.Store.Quiz;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class PracticeApi {

    private final Store store;

    PracticeApi(RreServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/v1/user/quiz/question/{qId}/response", true, this::respond);
        server.route("POST", "/api/v1/user/{uid}/quiz/{cfg}/submit", true, this::submit);
        server.route("GET", "/api/v1/user/{uid}/quiz/{cfg}/perf", true, this::questionPerf);
        server.route("POST", "/api/v1/user/content/{id}/error", true, this::contentError);
        server.route("POST", "/api/v1/user/{uid}/performance/questions", true, this::questionCards);
        server.route("GET", "/api/v1/user/{uid}/course/{cid}/objectives", true, this::objectives);
    }

    private Quiz quiz(User u, String cfg) {
        Quiz z = store.quizzes.get((long) AccountApi.parseIntOr(cfg, -1));
        return z == null || z.userId != u.id ? null : z;
    }

    /** Grades and records one answer. Practice: the answer key and what comes next; test: the next question. */
    private Object respond(Req r) {
        Quiz z = quiz(r.user, r.f("quiz_config_id"));
        Question q = store.question(AccountApi.parseIntOr(r.p("qId"), -1));
        int index = z == null || q == null ? -1 : z.questionIds.indexOf(q.id);
        if (index < 0) return Res.json(404, fail(404, "This question is not part of the quiz."));
        String ans = r.f("u_ans") == null ? "" : r.f("u_ans");
        store.record(r.user, q, z.id, null, Arrays.asList(ans.split("_")),
                AccountApi.parseIntOr(String.valueOf(r.f("t_taken")), 0), "true".equalsIgnoreCase(r.f("mark_review")));
        if (!"1".equals(z.mode)) return QuizApi.questionBody(store, z, index, true);
        return index + 1 < z.questionIds.size() ? QuizApi.questionBody(store, z, index + 1, false)
                : ok("quiz_config_id", String.valueOf(z.id), "user_assessment_id", String.valueOf(z.uaId));
    }

    private Object submit(Req r) {
        Quiz z = quiz(r.user, r.p("cfg"));
        if (z == null) return Res.json(404, fail(404, "No such quiz."));
        int answered = store.latest(Arrays.asList(z)).size();
        z.finished = true;
        return ok("quiz_config_id", String.valueOf(z.id), "user_assessment_id", String.valueOf(z.uaId),
                "total_questions", String.valueOf(z.questionIds.size()), "answered", String.valueOf(answered));
    }

    /** All users' answers to one question, its objective, and this user's ten latest answers in the course. */
    private Object questionPerf(Req r) {
        Question q = store.question(AccountApi.parseIntOr(r.q("qId"), -1));
        if (q == null) return Res.json(404, fail(404, "No such question."));
        int all = 0, right = 0;
        for (Answer a : store.answers) {
            if (a.questionId != q.id) continue;
            all++;
            if (a.result.equals("correct")) right++;
        }
        List<Answer> mine = store.answersOf(r.user, q.objective.course.id, false);
        List<Object> latest = new ArrayList<>();
        for (Answer a : mine.subList(Math.max(0, mine.size() - 10), mine.size())) {
            latest.add(obj("question_id", String.valueOf(a.questionId), "difficulty", String.valueOf(store.question(a.questionId).difficulty),
                    "is_skipped", a.result.equals("skipped"), "correct_answer", a.result.equals("correct")));
        }
        List<Object> skills = new ArrayList<>();
        skills.add(obj("master_skill", obj("id", q.objective.id, "display_name", q.objective.name)));
        return ok("raw_correct_answer", right + "/" + all, "percentage_correct_answer", QuizApi.number(all == 0 ? 0 : Math.round(1000f * right / all) / 10f),
                "question_skill", skills, "latest_ten_user_question_history_data", latest);
    }

    private Object contentError(Req r) {
        String comments = r.f("comments") == null ? "" : r.f("comments").trim();
        if (comments.isEmpty()) return fail(1, "Please enter your comments.");
        store.contentErrors.add(new String[]{String.valueOf(r.user.id), r.p("id"), String.valueOf(r.f("cet")), comments});
        return ok("api_msg", "Content issue has been reported successfully", "content_id", r.p("id"));
    }

    /** Question cards of the user's quizzes (uaIds, all when empty; mode, all when empty): fs answer state, tloIds objectives, chId chapter, so ASC/DESC by time. */
    private Object questionCards(Req r) {
        Set<String> ua = csv(r.q("uaIds"));
        String mode = r.q("mode") == null ? "" : r.q("mode").trim();
        Set<String> los = csv(r.q("tloIds")), ch = csv(r.q("chId"));
        String fs = r.q("fs") == null ? "" : r.q("fs").trim().toUpperCase();
        List<Quiz> quizzes = new ArrayList<>();
        for (Quiz z : store.quizzes.values()) {
            if (z.userId == r.user.id && z.courseId == r.user.current_course_id && (ua.isEmpty() || ua.contains(String.valueOf(z.uaId)))
                    && (mode.isEmpty() || mode.equals(z.mode))) quizzes.add(z);
        }
        List<Answer> list = new ArrayList<>();
        for (Answer a : store.latest(quizzes)) {
            String state = fs.equals("MARKEDFORREVIEW") && a.markReview ? fs : a.result.equals("partial") ? "PARTIALCORRECT" : a.result.toUpperCase();
            if (!fs.isEmpty() && !fs.equals(state)) continue;
            if (!los.isEmpty() && !los.contains(String.valueOf(store.question(a.questionId).objective_id))) continue;
            if (!ch.isEmpty() && !ch.contains(String.valueOf(store.question(a.questionId).objective.chapter.id))) continue;
            list.add(a);
        }
        list.sort((x, y) -> "DESC".equalsIgnoreCase(r.q("so")) ? Long.compare(y.time, x.time) : Long.compare(x.time, y.time));
        Map<String, Object> out = page(list, AccountApi.parseIntOr(String.valueOf(r.q("pageNumber")), 1), AccountApi.parseIntOr(String.valueOf(r.q("pageSize")), 20));
        if (quizzes.size() == 1) out.put("quiz_name", quizzes.get(0).name);
        return out;
    }

    private Object objectives(Req r) {
        List<Object> out = new ArrayList<>();
        Course c = store.course(AccountApi.parseIntOr(r.p("cid"), -1));
        for (Chapter ch : c == null ? new ArrayList<Chapter>() : c.chapters) {
            for (Objective o : ch.objectives) out.add(obj("id", String.valueOf(o.id), "name", o.name, "display_name", o.name, "category_name", ch.name));
        }
        return ok("result", out);
    }

    private static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        for (String x : (s == null ? "" : s).split(",")) {
            if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    /** EndQuizCharts: one page of uqh_data, the paging arrows, and the counts of the whole list. */
    private Map<String, Object> page(List<Answer> list, int page, int size) {
        Map<String, String> colors = store.seed.colors;
        page = Math.max(1, page);
        size = Math.max(1, size);
        List<Object> items = new ArrayList<>();
        for (Answer a : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            Quiz z = store.quizzes.get(a.quizId);
            Question q = store.question(a.questionId);
            int n = z.questionIds.indexOf(q.id) + 1;
            String key = a.result.equals("partial") ? "partially_correct" : a.result;
            items.add(obj("id", z.uaId + "-" + q.id, "question_id", String.valueOf(q.id), "qn", String.valueOf(n),
                    "display_label", z.number + "." + n, "q_desc", q.text.replaceAll("<[^>]*>", "").trim(),
                    "time_taken_display", String.valueOf(a.seconds), "difficulty", String.valueOf(q.difficulty),
                    "computed_difficulty", String.valueOf(q.difficulty), "correct_answer", a.result.equals("correct"),
                    "is_skipped", a.result.equals("skipped"), "is_partial_correct", a.result.equals("partial"),
                    "is_custom_quiz", !"3".equals(z.mode), "is_summary_type", "false", "points", Math.round(a.score),
                    "color_code", colors.get(key), "answer_type_thumbnail", ""));
        }
        int[] t = DashboardApi.totals(list);
        return ok("uqh_data", items, "total_questions", String.valueOf(list.size()),
                "next_btn_status", page * size < list.size() ? "block" : "none", "previous_btn_status", page > 1 ? "block" : "none",
                "performance_data", obj("correct", String.valueOf(t[0]), "incorrect", String.valueOf(t[1]), "skipped", String.valueOf(t[2]),
                        "partialy_correct", String.valueOf(t[3]), "not_graded", "0", "total_questions", String.valueOf(list.size()),
                        "correct_color", colors.get("correct"), "incorrect_color", colors.get("incorrect"),
                        "skipped_color", colors.get("skipped"), "partially_correct_color", colors.get("partially_correct")));
    }
}
