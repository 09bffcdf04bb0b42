// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the mastery (skill) report, its e-mail and summary, and the study plan, computed
// from the course's chapters and objectives and the answers the user has given.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Answer;
import stubserver.Store.Chapter;
import stubserver.Store.Course;
import stubserver.Store.Objective;
import stubserver.Store.Question;
import stubserver.Store.User;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class SkillApi {

    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A saved study plan. */
    static class Plan {
        LocalDate start, test;
        boolean sendEmail;
        String prep, queMode;
    }

    private final Store store;
    private final Map<Long, Plan> plans = new HashMap<>();

    SkillApi(RreServer server, Store store) {
        this.store = store;
        server.route("GET", "/api/v1/user/{uid}/report/skill", true, this::report);
        server.route("GET", "/api/v1/user/{uid}/skill/email", true, this::email);
        server.route("GET", "/api/v1/user/{uid}/skill/summary", true, this::summary);
        server.route("GET", "/api/v1/user/{uid}/course/studyplan", true, this::plan);
        server.route("POST", "/api/v1/user/{uid}/course/studyplan", true, this::savePlan);
    }

    // ---- mastery ------------------------------------------------------------------------------

    /**
     * Marks of an objective from the latest answer to each question: achieved, possible (answered
     * questions), all (every question of the objective), answered count.
     */
    private double[] marks(User u, Course c, Objective o) {
        double[] m = new double[4];
        for (Question q : store.questionsOf(c)) {
            if (q.objective != o) continue;
            m[2] += q.points;
            Answer a = store.latestAnswer(u, q);
            if (a == null) continue;
            m[0] += a.score;
            m[1] += q.points;
            m[3]++;
        }
        return m;
    }

    /** Mastery 0-100: marks achieved against all the objective's marks. */
    private static double mastery(double[] m) {
        return m[2] == 0 ? 0 : 100 * m[0] / m[2];
    }

    private Object report(Req r) {
        Course c = store.course(r.user.current_course_id);
        List<Object> result = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<Object> los = new ArrayList<>();
            for (Objective o : ch.objectives) {
                double[] m = marks(r.user, c, o);
                int pct = m[1] == 0 ? 0 : (int) Math.round(100 * m[0] / m[1]);
                String label = m[3] == 0 ? "Not attempted" : pct >= 80 ? "Strong" : pct >= 50 ? "Moderate" : "Weak";
                los.add(obj("lo_id", o.id, "lo_name", o.name, "proficiency", (int) Math.round(mastery(m)),
                        "marks_achieved", Math.round(m[0]), "total_marks", Math.round(m[1]),
                        "performance_label", label, "performance_percentage", String.valueOf(pct),
                        "performance_image_url", store.imageUrl("perf_" + label.split(" ")[0].toLowerCase() + ".png"),
                        "proficiency_display_opacity", Math.max(0.2, mastery(m) / 100)));
            }
            result.add(obj("id", ch.id, "name", ch.name, "learning_objectives", los));
        }
        return obj("result", result);
    }

    private Object summary(Req r) {
        Course c = store.course(r.user.current_course_id);
        List<Object> result = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            for (Objective o : ch.objectives) result.add(obj("lo_id", o.id, "proficiency", mastery(marks(r.user, c, o)), "lo_name", o.name));
        }
        return obj("result", result);
    }

    private Object email(Req r) {
        Course c = store.course(r.user.current_course_id);
        int n = 0, tried = 0;
        for (Chapter ch : c.chapters) {
            for (Objective o : ch.objectives) {
                n++;
                if (marks(r.user, c, o)[3] > 0) tried++;
            }
        }
        if (tried == 0) return fail(1, "You have not practised any objective of " + c.name + " yet.");
        return ok("msg", "Your " + c.name + " mastery report (" + tried + " of " + n + " objectives practised) has been sent to " + r.user.email + ".");
    }

    // ---- study plan ---------------------------------------------------------------------------

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String fmt(LocalDate d) {
        return d == null ? null : MDY.format(d);
    }

    private static LocalDate parse(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim(), MDY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Course questions counted as done: answered at all ("U"), or answered since the plan began ("A"). */
    private int done(User u, Course c, String queMode, LocalDate from, LocalDate before) {
        Set<Long> ids = new HashSet<>();
        for (Answer a : store.answersOf(u, c.id, false)) {
            LocalDate d = day(a.time);
            if (("U".equals(queMode) || !d.isBefore(from)) && (before == null || d.isBefore(before))) ids.add(a.questionId);
        }
        return ids.size();
    }

    /**
     * The plan: all course questions done by the finish date, which is the test date (or the
     * subscription end) for relaxed, 80% of the way there for moderate, 60% for aggressive. Targets
     * split what was left at the start of this week over the days to the finish.
     */
    private Object plan(Req r) {
        User u = r.user;
        if (!u.paid) return Res.json(403, fail(403, "Upgrade your account to use this feature."));
        Course c = store.course(u.current_course_id);
        Plan p = plans.get(u.id);
        LocalDate today = LocalDate.now(), subEnd = day(store.currentSubscription(u).end);
        LocalDate start = p == null ? today : p.start, test = p == null ? subEnd : p.test;
        String queMode = p == null ? "U" : p.queMode;
        double share = p == null || "R".equals(p.prep) ? 1 : "M".equals(p.prep) ? 0.8 : 0.6;
        LocalDate finish = start.plusDays(Math.round(share * ChronoUnit.DAYS.between(start, test)));
        if (finish.isBefore(today)) finish = today;
        LocalDate weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (weekStart.isBefore(start)) weekStart = start;
        LocalDate weekEnd = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));

        int goal = store.questionsOf(c).size();
        int base = done(u, c, queMode, start, weekStart), now = done(u, c, queMode, start, null);
        int left = goal - base;
        long total = ChronoUnit.DAYS.between(weekStart, finish) + 1;
        LocalDate thisEnd = weekEnd.isAfter(finish) ? finish : weekEnd;
        LocalDate nextStart = weekEnd.plusDays(1), nextEnd = weekEnd.plusDays(7).isAfter(finish) ? finish : weekEnd.plusDays(7);
        LocalDate laterStart = weekEnd.plusDays(8);
        long d1 = ChronoUnit.DAYS.between(weekStart, thisEnd) + 1, d2 = Math.max(0, ChronoUnit.DAYS.between(nextStart, nextEnd) + 1);
        int c1 = (int) Math.round((double) left * d1 / total), c2 = (int) Math.round((double) left * (d1 + d2) / total);
        int elapsed = (int) ChronoUnit.DAYS.between(weekStart, today) + 1;
        int actual = now - base;

        return obj("course_name", c.name, "prep_mode", p == null ? null : p.prep, "que_mode", queMode,
                "test_date", p == null ? null : fmt(p.test), "send_email", p == null || p.sendEmail,
                "subscription_end_date", fmt(subEnd), "days_left", Math.max(0, ChronoUnit.DAYS.between(today, test)),
                "this_week_start_date", weekStart.equals(today) ? "Today" : fmt(weekStart), "this_week_end_date", fmt(thisEnd),
                "this_week_target_questions", c1, "this_week_actual_questions", actual,
                "this_week_perc_complete", c1 == 0 ? 100 : Math.min(100, 100 * actual / c1),
                "next_week_start_date", d2 > 0 ? fmt(nextStart) : null, "next_week_end_date", d2 > 0 ? fmt(nextEnd) : null,
                "next_week_target_questions", c2 - c1,
                "subsequent_weeks_start_date", laterStart.isAfter(finish) ? null : fmt(laterStart),
                "subsequent_weeks_end_date", laterStart.isAfter(finish) ? null : fmt(finish),
                "subsequent_weeks_target_questions", left - c2,
                "target_questions_perc", goal == 0 ? 0 : (int) Math.round(100.0 * (base + (double) left * Math.min(elapsed, total) / total) / goal),
                "actual_questions_perc", goal == 0 ? 0 : 100 * now / goal);
    }

    private Object savePlan(Req r) {
        if (!r.user.paid) return fail(1, "Upgrade your account to use this feature.");
        Plan p = new Plan();
        p.start = parse(r.f("start_date"));
        p.test = parse(r.f("test_date"));
        p.prep = r.f("prep_mode");
        p.queMode = r.f("question_mode");
        p.sendEmail = Boolean.parseBoolean(r.f("send_email"));
        if (p.start == null || p.test == null) return fail(1, "Start and test dates must be given as MM/dd/yyyy.");
        if (p.test.isBefore(LocalDate.now())) return fail(1, "The test date cannot be in the past.");
        if (p.test.isBefore(p.start)) return fail(1, "The test date must not be before the start date.");
        if (p.prep == null || !p.prep.matches("[AMR]")) return fail(1, "Please select a prep mode.");
        if (p.queMode == null || !p.queMode.matches("[UA]")) return fail(1, "Please select a question type.");
        plans.put(r.user.id, p);
        return ok("msg", "Your study plan has been saved: test date " + fmt(p.test) + ", "
                + ChronoUnit.DAYS.between(LocalDate.now(), p.test) + " days to go.");
    }
}
