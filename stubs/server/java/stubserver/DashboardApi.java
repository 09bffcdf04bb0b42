// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the dashboard's course, summary, class-section and course-subscription endpoints.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.Store.Answer;
import stubserver.Store.Assignment;
import stubserver.Store.AssignmentRun;
import stubserver.Store.ClassSection;
import stubserver.Store.Course;
import stubserver.Store.Objective;
import stubserver.Store.Subscription;
import stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class DashboardApi {

    private final Store store;

    DashboardApi(RreServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/v1/user/course", true, this::course);
        server.route("GET", "/api/v2/user/summary", true, this::summary);
        server.route("GET", "/api/v1/user/course/{courseId}/class-sections", true, this::classSections);
        server.route("POST", "/api/v1/user/switch/class-section/{encCsId}", true, this::switchClassSection);
        server.route("GET", "/api/v1/user/{uid}/subscriptions", true, this::subscriptions);
        server.route("POST", "/api/v1/course/{cId}/subscription/{sId}/authenticate", true, this::subscribe);
    }

    private Object course(Req r) {
        Course c = store.course(r.user.current_course_id);
        return ok("id", String.valueOf(c.id), "name", c.name, "thumbnail", store.imageUrl(c.thumbnail), "course_group", c.group);
    }

    private Object summary(Req r) {
        User u = r.user;
        Course c = store.course(u.current_course_id);
        Map<String, String> colors = store.seed.colors;
        List<Answer> practice = store.answersOf(u, c.id, false);
        int[] t = totals(practice);
        int seconds = 0;
        Set<Long> answered = new HashSet<>();
        Set<String> days = new HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Answer a : practice) {
            seconds += a.seconds;
            answered.add(a.questionId);
            days.add(day.format(new Date(a.time)));
        }
        Subscription s = store.currentSubscription(u);
        Integer daysLeft = s == null ? null : (int) Math.max(0, (s.end - System.currentTimeMillis() + Store.DAY - 1) / Store.DAY);
        int courseQuestions = store.questionsOf(c).size();

        Map<String, Object> tiles = obj("question_usage_summary", obj("questions_answered", answered.size(), "questions_answered_days", days.size()));
        Map<String, Object> assignmentSummary = null;
        if (u.institution_id != 0) {
            int done = 0, inProgress = 0, notStarted = 0;
            List<Assignment> list = store.assignmentsOf(u);
            for (Assignment a : list) {
                AssignmentRun run = store.run(u, a);
                if (run == null || run.status == 0) notStarted++;
                else if (run.status == 1) inProgress++;
                else done++;
            }
            tiles.put("assignment_status_counts", obj("total_assignment_count", list.size(), "total_done", done,
                    "total_not_started", notStarted, "total_in_progress", inProgress));
            int[] at = totals(store.answersOf(u, c.id, true));
            assignmentSummary = obj("total_assignment_count", list.size(), "total_questions_correct", at[0],
                    "total_questions_in_correct", at[1], "total_questions_skipped", at[2],
                    "total_questions_partially_correct", at[3], "total_questions", at[4]);
        } else {
            tiles.put("assignment_status_counts", obj());
        }

        return obj("quiz_percentile", percentile(u, c),
                "is_change_course_available", subscribed(u).size() + notSubscribed(u).size() > 1,
                "is_change_class_available", store.sectionsOf(u, c).size() > 1,
                "time_spent", seconds,
                "avg_time_spent", practice.isEmpty() ? "00:00:00" : hms(seconds / practice.size()),
                "course_progress", courseQuestions == 0 ? 0 : 100 * answered.size() / courseQuestions,
                "days_left", daysLeft,
                "total_correct", t[0], "total_wrong", t[1], "total_skipped", t[2], "total_partial_correct", t[3], "total_questions", t[4],
                "correct_color", colors.get("correct"), "incorrect_color", colors.get("incorrect"),
                "partially_correct_color", colors.get("partially_correct"), "skipped_color", colors.get("skipped"),
                "tiles_data", tiles,
                "assignment_summary", assignmentSummary,
                "most_challenging_topics", challengingTopics(practice));
    }

    /** correct, incorrect, skipped, part-correct, all. */
    static int[] totals(List<Answer> list) {
        int[] t = new int[5];
        for (Answer a : list) {
            t[a.result.equals("correct") ? 0 : a.result.equals("incorrect") ? 1 : a.result.equals("skipped") ? 2 : 3]++;
            t[4]++;
        }
        return t;
    }

    static String hms(int s) {
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** Share (0-100) of the course's users with answers whose accuracy is at most this user's. */
    private double percentile(User u, Course c) {
        double mine = Store.accuracy(store.answersOf(u, c.id, false));
        if (mine < 0) return 0;
        int n = 0, below = 0;
        for (User other : store.users.values()) {
            double acc = Store.accuracy(store.answersOf(other, c.id, false));
            if (acc < 0) continue;
            n++;
            if (acc <= mine) below++;
        }
        return Math.round(1000.0 * below / n) / 10.0;
    }

    /** Up to five objectives with the lowest share of correct answers. */
    private List<Object> challengingTopics(List<Answer> practice) {
        Map<Long, List<Answer>> byLo = new LinkedHashMap<>();
        for (Answer a : practice) byLo.computeIfAbsent(store.question(a.questionId).objective_id, k -> new ArrayList<>()).add(a);
        List<Long> ids = new ArrayList<>(byLo.keySet());
        ids.sort((x, y) -> Double.compare(Store.accuracy(byLo.get(x)), Store.accuracy(byLo.get(y))));
        List<Object> out = new ArrayList<>();
        for (Long id : ids.subList(0, Math.min(5, ids.size()))) {
            Objective o = store.objective(id);
            Set<Long> qs = new HashSet<>();
            for (Answer a : byLo.get(id)) qs.add(a.questionId);
            out.add(obj("taxonomy_id", o.chapter.id, "category", o.chapter.name, "tlo_id", o.id, "skill_name", o.name,
                    "perf", (int) Math.round(100 * Store.accuracy(byLo.get(id))), "q_count", qs.size()));
        }
        return out;
    }

    private Object classSections(Req r) {
        List<Object> out = new ArrayList<>();
        Course c = store.course(AccountApi.parseIntOr(r.p("courseId"), -1));
        if (c != null) {
            for (ClassSection s : store.sectionsOf(r.user, c)) {
                // Every section gets the same thumbnail, class_section.png.
                out.add(obj("id", s.id, "name", s.name, "encCsId", Store.enc("cs", s.id), "thumbnail", store.imageUrl("class_section.png")));
            }
        }
        return out;
    }

    private Object switchClassSection(Req r) {
        User u = r.user;
        ClassSection s = store.section(Store.dec("cs", r.p("encCsId")));
        Subscription sub = s == null ? null : store.subscription(u, s.course.id);
        if (sub == null || !u.class_section_ids.contains(s.id)) {
            Map<String, Object> out = fail(1, "You are not enrolled in this class section.");
            out.put("result", "failure");
            return out;
        }
        sub.class_section_id = s.id;
        u.current_course_id = s.course.id;
        Map<String, Object> out = AccountApi.loginBody(store, u, r.token);
        out.put("result", "success");
        out.put("c_id", String.valueOf(s.course.id));
        return out;
    }

    private List<Object> subscribed(User u) {
        List<Object> out = new ArrayList<>();
        for (Subscription s : u.subscriptions) {
            Course c = store.course(s.course_id);
            out.add(obj("course_id", c.id, "course_name", c.name, "subscription_id", s.id,
                    "subscription_name", subscriptionName(s), "enc_subscription_id", Store.enc("sub", s.id),
                    "effective_end_date", s.end, "is_user_current_subscription", String.valueOf(c.id == u.current_course_id),
                    "course_thumbnail", store.imageUrl(c.thumbnail), "active", s.end > System.currentTimeMillis()));
        }
        return out;
    }

    /** Courses of the same group the individual user can add (institution users get none). */
    private List<Object> notSubscribed(User u) {
        List<Object> out = new ArrayList<>();
        if (u.institution_id != 0) return out;
        String group = store.course(u.current_course_id).group;
        for (Course c : store.seed.courses) {
            if (c.group.equals(group) && store.subscription(u, c.id) == null) {
                // A course the user can add is always offered as "Free preview" with active set to
                // false, and its subscription_id is the course's plan_id, not a subscription.
                out.add(obj("course_id", c.id, "course_name", c.name, "subscription_id", c.plan_id,
                        "subscription_name", "Free preview", "enc_subscription_id", Store.enc("plan", c.plan_id),
                        "is_user_current_subscription", "false", "course_thumbnail", store.imageUrl(c.thumbnail), "active", false));
            }
        }
        return out;
    }

    static String subscriptionName(Subscription s) {
        return "institution".equals(s.mode) ? "Institution licence" : "sneakPeek".equals(s.mode) ? "Free preview" : s.mode;
    }

    private Object subscriptions(Req r) {
        return ok("subscribed_courses", subscribed(r.user), "non_subscribed_courses", notSubscribed(r.user));
    }

    private Object subscribe(Req r) {
        User u = r.user;
        long cId = AccountApi.parseIntOr(r.p("cId"), -1), sId = AccountApi.parseIntOr(r.p("sId"), -1);
        Course c = store.course(cId);
        Subscription sub = store.subscription(u, cId);
        boolean ok = c != null && sub != null && sub.id == sId;
        if (!ok && c != null && sub == null && c.plan_id == sId && u.institution_id == 0
                && c.group.equals(store.course(u.current_course_id).group)) {
            // Adding a course here only creates a sneakPeek subscription that lasts the first
            // preview duration, so no purchase is involved.
            sub = AccountApi.newSubscription(store, c, "sneakPeek", AccountApi.days(store.seed.preview_durations.get(0)));
            u.subscriptions.add(sub);
            u.class_section_ids.add(sub.class_section_id);
            ok = true;
        }
        if (!ok) {
            Map<String, Object> out = fail(1, "This course subscription is not available to you.");
            out.put("result", "failure");
            return out;
        }
        u.current_course_id = c.id;
        Map<String, Object> out = AccountApi.loginBody(store, u, r.token);
        out.put("result", "success");
        out.put("c_id", String.valueOf(c.id));
        return out;
    }
}
