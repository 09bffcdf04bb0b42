// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the institution user's assignments (list, counts, start or continue, questions,
// answers, finish) and the performance report of one user assessment, an assignment run or a
// practice quiz.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Answer;
import stubserver.Store.Assignment;
import stubserver.Store.AssignmentRun;
import stubserver.Store.Question;
import stubserver.Store.Quiz;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class AssignmentApi {

    static final String NOT_GRADED_COLOR = "#7E57C2";
    private final Store store;

    AssignmentApi(RreServer server, Store store) {
        this.store = store;
        String u = "/api/v1/user/{uid}";
        server.route("GET", u + "/assignments", true, this::list);
        server.route("GET", u + "/progressCounts", true, this::counts);
        server.route("GET", u + "/assignment/{id}", true, r -> start(r, false));
        server.route("GET", u + "/assignment/{id}/continue", true, r -> start(r, true));
        server.route("GET", u + "/assignment/{id}/question/{qId}", true, this::question);
        server.route("POST", u + "/question/{qId}/response", true, this::response);
        server.route("POST", u + "/assignment/{id}/finish", true, this::finish);
        server.route("GET", u + "/userquiz/{uaId}/performance", true, this::performance);
    }

    /** Grades are shown at once, or (AFTER_DUE_DATE) once the due date has passed. */
    static boolean released(Assignment a) {
        return !"AFTER_DUE_DATE".equals(a.grade_release_option) || System.currentTimeMillis() > a.due_date;
    }

    /** 0 not started, 1 in progress, 2 grades pending, 3 done. */
    int status(User u, Assignment a) {
        AssignmentRun run = store.run(u, a);
        return run == null ? 0 : run.status < 2 ? run.status : released(a) ? 3 : 2;
    }

    private Object list(Req r) {
        List<Object> out = new ArrayList<>();
        for (Assignment a : store.assignmentsOf(r.user)) {
            AssignmentRun run = store.run(r.user, a);
            out.add(obj("user_assessment_history_id", run == null ? null : String.valueOf(run.uaId),
                    "assignment_id", String.valueOf(a.id), "owner_name", a.owner_name, "title", a.title,
                    "assignment_short_label", a.short_label, "due_date", String.valueOf(a.due_date),
                    "completed_date", run == null || run.completed == 0 ? null : String.valueOf(run.completed),
                    "grade_release_option", a.grade_release_option, "item_posted", String.valueOf(a.posted),
                    "assignment_status", status(r.user, a)));
        }
        return out;
    }

    private Object counts(Req r) {
        int[] n = new int[4];
        List<Assignment> list = store.assignmentsOf(r.user);
        for (Assignment a : list) n[status(r.user, a)]++;
        // total_done and total_submitted both count statuses 2 and 3, and total_reviewed is the
        // same count as total_graded, so each of these pairs always has equal values here.
        return obj("total_assignment_count", list.size(), "total_not_started", n[0], "total_in_progress", n[1],
                "total_done", n[2] + n[3], "total_submitted", n[2] + n[3], "total_graded", n[3], "total_reviewed", n[3]);
    }

    /** The user's assignment of this id, or null. */
    private Assignment mine(User u, String id) {
        for (Assignment a : store.assignmentsOf(u)) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }

    /** Starts (or continues) a run; answers the question to show first. */
    private Object start(Req r, boolean resume) {
        Assignment a = mine(r.user, r.p("id"));
        if (a == null) return fail(404, "This assignment is not available to you.");
        if (System.currentTimeMillis() < a.posted) {
            Map<String, Object> out = fail(1, "This assignment can be accessed after ");
            out.put("additional_info", obj("access_after_date", a.posted));
            return out;
        }
        AssignmentRun run = store.run(r.user, a);
        if (run != null && run.status >= 2) return fail(1, "You have already submitted this assignment.");
        if (run == null) {
            run = new AssignmentRun();
            run.userId = r.user.id;
            run.assignmentId = a.id;
            run.uaId = store.newId();
            run.started = System.currentTimeMillis();
            run.status = 1;
            store.assignmentRuns.put(r.user.id + ":" + a.id, run);
        }
        long first = a.question_ids.get(0);
        if (resume) {
            for (long q : a.question_ids) {
                if (latest(r.user, a, q) == null) {
                    first = q;
                    break;
                }
            }
        }
        return ok("enc_question_id", Store.enc("aq", first), "user_assessment_id", String.valueOf(run.uaId));
    }

    private Answer latest(User u, Assignment a, long questionId) {
        Answer last = null;
        for (Answer x : store.answers) {
            if (x.userId == u.id && x.assignmentId != null && x.assignmentId == a.id && x.questionId == questionId) last = x;
        }
        return last;
    }

    /** The run in progress and the question's index, or a refusal. */
    private Object open(User u, Assignment a, String encQ) {
        if (a == null) return fail(404, "This assignment is not available to you.");
        AssignmentRun run = store.run(u, a);
        if (run == null || run.status >= 2) return fail(1, run == null ? "This assignment has not been started." : "You have already submitted this assignment.");
        int i = a.question_ids.indexOf(Store.dec("aq", encQ));
        return i < 0 ? fail(404, "This question is not part of the assignment.") : (Object) i;
    }

    private String neighbour(Assignment a, int i) {
        return i < 0 || i >= a.question_ids.size() ? "" : Store.enc("aq", a.question_ids.get(i));
    }

    private Object question(Req r) {
        Assignment a = mine(r.user, r.p("id"));
        Object i = open(r.user, a, r.p("qId"));
        if (!(i instanceof Integer)) return i;
        int index = (Integer) i;
        Question q = store.question(a.question_ids.get(index));
        Answer last = latest(r.user, a, q.id);
        Map<String, Object> part = QuizApi.questionPart(store, q, index + 1);
        part.put("display_label", "Q" + (index + 1));
        // auto_grade is always true in this answer, whatever the question is.
        return ok("q_set_id", String.valueOf(q.id), "current_qId", Store.enc("aq", q.id), "assignment_id", String.valueOf(a.id),
                "ua_id", String.valueOf(store.run(r.user, a).uaId), "next_qId", neighbour(a, index + 1), "prev_qId", neighbour(a, index - 1),
                "position", index + 1, "points", (int) q.points, "auto_grade", true,
                "user_answered_ids", last == null ? null : String.join("_", last.chosen),
                "question_response", last == null ? null : obj("position", index + 1, "time_taken", last.seconds, "score", last.score, "question_id", String.valueOf(q.id)),
                "question", part);
    }

    private Object response(Req r) {
        Assignment a = mine(r.user, r.f("asgnId"));
        Object i = open(r.user, a, r.p("qId"));
        if (!(i instanceof Integer)) return i;
        int index = (Integer) i;
        String ans = r.f("userAnswer") == null ? "" : r.f("userAnswer");
        store.record(r.user, store.question(a.question_ids.get(index)), null, a.id, Arrays.asList(ans.split("_")),
                AccountApi.parseIntOr(r.f("t_taken"), 0), "true".equals(r.f("mark_review")));
        return ok("user_assessment_id", String.valueOf(store.run(r.user, a).uaId), "next_qId", neighbour(a, index + 1),
                "prev_qId", neighbour(a, index - 1), "next_q_index", index + 1, "prev_q_index", index - 1);
    }

    private Object finish(Req r) {
        Assignment a = mine(r.user, r.p("id"));
        AssignmentRun run = a == null ? null : store.run(r.user, a);
        if (run == null || !String.valueOf(run.uaId).equals(r.f("user_assessment_id"))) return fail(404, "No such assignment attempt.");
        if (run.status >= 2) return fail(1, "You have already submitted this assignment.");
        run.status = 2;
        run.completed = System.currentTimeMillis();
        return ok("user_assessment_id", String.valueOf(run.uaId), "result", "Assignment submitted.");
    }

    /**
     * The report of one user assessment: counts over all its questions, and one page of rows
     * (page_size, page_num from 1). A row's id is "uaId-questionId", the response it shows.
     */
    private Object performance(Req r) {
        long uaId = AccountApi.parseIntOr(r.p("uaId"), -1);
        Assignment a = null;
        Quiz z = null;
        List<Long> qIds = null;
        for (AssignmentRun run : store.assignmentRuns.values()) {
            if (run.uaId == uaId && run.userId == r.user.id) {
                a = store.assignment(run.assignmentId);
                qIds = a.question_ids;
            }
        }
        for (Quiz x : store.quizzes.values()) {
            if (x.uaId == uaId && x.userId == r.user.id) {
                z = x;
                qIds = x.questionIds;
            }
        }
        if (qIds == null) return Res.json(404, fail(404, "No such user assessment."));
        boolean shown = a == null || released(a);
        Map<String, String> colors = store.seed.colors;
        int[] n = new int[5];
        List<Object> rows = new ArrayList<>();
        int size = Math.max(1, AccountApi.parseIntOr(r.q("page_size"), 5)), page = Math.max(1, AccountApi.parseIntOr(r.q("page_num"), 1));
        for (int i = 0; i < qIds.size(); i++) {
            Question q = store.question(qIds.get(i));
            Answer ans = null;
            for (Answer x : store.answers) {
                if (x.userId == r.user.id && x.questionId == q.id && (a != null ? x.assignmentId != null && x.assignmentId == a.id : x.quizId != null && x.quizId == z.id)) ans = x;
            }
            String res = ans == null ? "skipped" : ans.result;
            int k = !shown && !res.equals("skipped") ? 4 : Arrays.asList("correct", "incorrect", "skipped", "partial").indexOf(res);
            n[k]++;
            if (i < (page - 1) * size || i >= page * size) continue;
            // answer_type_thumbnail is always an empty string, and computed_difficulty only
            // repeats the question's own difficulty.
            rows.add(obj("id", uaId + "-" + q.id, "question_id", String.valueOf(q.id), "qn", String.valueOf(i + 1),
                    "points", shown && ans != null ? (int) ans.score : 0,
                    "color_code", k == 4 ? NOT_GRADED_COLOR : colors.get(k == 3 ? "partially_correct" : res),
                    "is_partial_correct", k == 3, "is_skipped", k == 2, "correct_answer", k == 0,
                    "q_desc", q.text.replaceAll("<[^>]*>", "").trim(), "time_taken_display", String.valueOf(ans == null ? 0 : ans.seconds),
                    "is_custom_quiz", z != null, "display_label", z != null ? z.number + "." + (i + 1) : "Q" + (i + 1),
                    "answer_type_thumbnail", "", "is_summary_type", String.valueOf(!shown),
                    "difficulty", String.valueOf(q.difficulty), "computed_difficulty", String.valueOf(q.difficulty)));
        }
        return obj("quiz_name", z != null ? z.name : a.title, "assignment_name", a == null ? null : a.title,
                "assignment_short_label", a == null ? null : a.short_label, "assignment_id", a == null ? null : String.valueOf(a.id),
                "grade_release_option", a == null ? null : a.grade_release_option, "is_grades_released", shown,
                "total_questions", String.valueOf(qIds.size()),
                "previous_btn_status", page > 1 ? "block" : "none", "next_btn_status", page * size < qIds.size() ? "block" : "none",
                "performance_data", obj("correct", String.valueOf(n[0]), "incorrect", String.valueOf(n[1]), "skipped", String.valueOf(n[2]),
                        "partialy_correct", String.valueOf(n[3]), "not_graded", String.valueOf(n[4]), "total_questions", String.valueOf(qIds.size()),
                        "correct_color", colors.get("correct"), "incorrect_color", colors.get("incorrect"), "skipped_color", colors.get("skipped"),
                        "partially_correct_color", colors.get("partially_correct"), "not_graded_color", NOT_GRADED_COLOR),
                "uqh_data", rows);
    }
}
