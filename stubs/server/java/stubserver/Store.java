// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): the data. Seed data from the class-path resource stubserver/seed.json, plus the
// state the app creates (sessions, users, quizzes, answers), all in memory. Callers hold the
// Store's lock (RreServer runs every handler synchronized on it).
package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class Store {

    public static final long DAY = 24L * 60 * 60 * 1000;

    // ---- seed model (field names as in seed.json) --------------------------------------------

    public static class Seed {
        public Map<String, Map<String, String>> app_versions;
        public int token_ttl_minutes, seconds_per_question, quiz_question_limit, adaptive_question_count;
        public String offline_note;
        public Map<String, String> colors;
        public List<Duration> preview_durations;
        public List<Institution> institutions;
        public List<Image> images;
        public List<Course> courses;
        public List<User> users;
        public List<Assignment> assignments;
        public List<Question> questions;
    }

    public static class Duration {
        public int duration;
        public String type, name;
    }

    public static class Institution {
        public long id;
        public String name;
    }

    public static class Image {
        public String name, kind, color;
        public int size, width, height, rate;
    }

    public static class Course {
        public long id, plan_id;
        public String group, name, thumbnail;
        public List<ClassSection> class_sections;
        public List<Chapter> chapters;
    }

    public static class ClassSection {
        public long id, institution_id;
        public String name;
        public transient Course course;
    }

    public static class Chapter {
        public long id;
        public String name;
        public List<Objective> objectives;
    }

    public static class Objective {
        public long id;
        public String name;
        public transient Chapter chapter;
        public transient Course course;
    }

    public static class Question {
        public long id, objective_id;
        /** MC (one answer), MS (several answers) or TF (true/false). */
        public String type, text, explanation;
        /** 0-100; bands 1 easy (< 40), 2 medium (< 70), 3 hard. */
        public int difficulty;
        public float points;
        public List<Choice> choices;
        public transient Objective objective;
    }

    public static class Choice {
        public long id;
        public String text;
        public boolean correct;
        public transient String enc;
    }

    public static class User {
        public long id, institution_id, current_course_id;
        public String email, password, first_name, last_name, school_name;
        public String thumbnail = "", a_interests = "", societies = "", awards = "", publications = "";
        public List<Long> class_section_ids = new ArrayList<>();
        public List<Subscription> subscriptions = new ArrayList<>();
        public boolean paid;
    }

    public static class Subscription {
        public long id, course_id, class_section_id;
        public String mode;
        public int days;
        public long start, end;
    }

    public static class Assignment {
        public long id, class_section_id;
        public String title, short_label, owner_name, grade_release_option, resource_type;
        public List<Long> question_ids;
        public int due_in_days;
        public long posted, due_date;
    }

    // ---- state the app creates -------------------------------------------------------------

    public static class Session {
        public String token;
        public long userId, expires;
    }

    public static class Quiz {
        public long id, assessmentId, uaId, userId, courseId;
        /** "0" practice, "1" test, "3" adaptive (practice style). */
        public String mode, name;
        public int number, deliveryMode;
        public boolean offline, finished;
        public List<Long> questionIds = new ArrayList<>();
        public long created;
        /** Sizes of the answer batches an offline quiz was uploaded in. */
        public List<Integer> uploads = new ArrayList<>();
    }

    public static class Answer {
        public long userId, courseId, questionId, time;
        public Long quizId, assignmentId;
        public List<String> chosen = new ArrayList<>();
        /** correct, incorrect, partial or skipped. */
        public String result;
        public float score;
        public int seconds;
        public boolean markReview;
    }

    /** One user's work on one assignment: status 0 not started, 1 in progress, 2 or more done. */
    public static class AssignmentRun {
        public long userId, assignmentId, uaId, started, completed;
        public int status;
    }

    public static class Upload {
        public String type;
        public byte[] data;
    }

    public final String base;
    public final Seed seed;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<Long, Quiz> quizzes = new LinkedHashMap<>();
    public final List<Answer> answers = new ArrayList<>();
    public final Map<String, AssignmentRun> assignmentRuns = new HashMap<>();
    public final Map<String, Upload> images = new HashMap<>();
    public final List<String> passwordResets = new ArrayList<>();
    /** Content-error reports: user id, content id, content type, comments. */
    public final List<String[]> contentErrors = new ArrayList<>();
    public final Map<Long, Long> paymentPages = new HashMap<>();
    private final Map<Long, Question> questions = new LinkedHashMap<>();
    private final Map<Long, Objective> objectives = new HashMap<>();
    private final Map<Long, ClassSection> sections = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 90001;

    public Store(String base) throws IOException {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
            seed = RreServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        long now = System.currentTimeMillis();
        for (Course c : seed.courses) {
            for (ClassSection s : c.class_sections) {
                s.course = c;
                sections.put(s.id, s);
            }
            for (Chapter ch : c.chapters) {
                for (Objective o : ch.objectives) {
                    o.chapter = ch;
                    o.course = c;
                    objectives.put(o.id, o);
                }
            }
        }
        for (Question q : seed.questions) {
            q.objective = objectives.get(q.objective_id);
            for (int i = 0; i < q.choices.size(); i++) {
                Choice ch = q.choices.get(i);
                if (ch.id == 0) ch.id = q.id * 10 + i + 1;
                ch.enc = enc("ac", ch.id);
            }
            questions.put(q.id, q);
        }
        for (User u : seed.users) {
            for (Subscription s : u.subscriptions) {
                s.start = now;
                s.end = now + s.days * DAY;
            }
            users.put(u.id, u);
        }
        for (Assignment a : seed.assignments) {
            a.posted = now - DAY;
            a.due_date = now + a.due_in_days * DAY;
        }
        for (Image im : seed.images) {
            Upload up = new Upload();
            up.type = "image/png";
            up.data = drawImage(im);
            images.put(im.name, up);
        }
    }

    // ---- look-ups ---------------------------------------------------------------------------

    public long newId() {
        return nextId++;
    }

    public String imageUrl(String name) {
        return name == null || name.isEmpty() ? "" : base + "/images/" + name;
    }

    /** Seed HTML with {base} replaced by this server's address. */
    public String content(String html) {
        return html.replace("{base}", base);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public Course course(long id) {
        for (Course c : seed.courses) {
            if (c.id == id) return c;
        }
        return null;
    }

    public Question question(long id) {
        return questions.get(id);
    }

    public Objective objective(long id) {
        return objectives.get(id);
    }

    public ClassSection section(long id) {
        return sections.get(id);
    }

    public Institution institution(long id) {
        for (Institution i : seed.institutions) {
            if (i.id == id) return i;
        }
        return null;
    }

    public Assignment assignment(long id) {
        for (Assignment a : seed.assignments) {
            if (a.id == id) return a;
        }
        return null;
    }

    public List<Question> questionsOf(Course c) {
        List<Question> out = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.objective.course == c) out.add(q);
        }
        return out;
    }

    public Subscription subscription(User u, long courseId) {
        for (Subscription s : u.subscriptions) {
            if (s.course_id == courseId) return s;
        }
        return null;
    }

    public Subscription currentSubscription(User u) {
        return subscription(u, u.current_course_id);
    }

    public ClassSection individualSection(Course c) {
        for (ClassSection s : c.class_sections) {
            if (s.institution_id == 0) return s;
        }
        return null;
    }

    /** Class sections of this course that the user belongs to. */
    public List<ClassSection> sectionsOf(User u, Course c) {
        List<ClassSection> out = new ArrayList<>();
        for (ClassSection s : c.class_sections) {
            if (u.class_section_ids.contains(s.id)) out.add(s);
        }
        return out;
    }

    /** Assignments of the user's current class section. */
    public List<Assignment> assignmentsOf(User u) {
        List<Assignment> out = new ArrayList<>();
        Subscription s = currentSubscription(u);
        for (Assignment a : seed.assignments) {
            if (s != null && a.class_section_id == s.class_section_id) out.add(a);
        }
        return out;
    }

    public AssignmentRun run(User u, Assignment a) {
        return assignmentRuns.get(u.id + ":" + a.id);
    }

    /** An opaque id for the app (encrypted ids in the API): kind and number, Base64url. */
    public static String enc(String kind, long id) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((kind + "-" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** The number inside an id made by enc, or -1 when it is not one of this kind. */
    public static long dec(String kind, String value) {
        try {
            String s = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
            return s.startsWith(kind + "-") ? Long.parseLong(s.substring(kind.length() + 1)) : -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    // ---- sessions ---------------------------------------------------------------------------

    public String newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        Session s = new Session();
        s.token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        s.userId = u.id;
        s.expires = System.currentTimeMillis() + seed.token_ttl_minutes * 60_000L;
        sessions.put(s.token, s);
        return s.token;
    }

    public User userForToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return users.get(s.userId);
    }

    public void dropTokens(User u) {
        sessions.values().removeIf(s -> s.userId == u.id);
    }

    // ---- answers and grading ------------------------------------------------------------------

    public static class Grade {
        public String result;
        public float score;
    }

    public Set<String> correctEncIds(Question q) {
        Set<String> out = new TreeSet<>();
        for (Choice c : q.choices) {
            if (c.correct) out.add(c.enc);
        }
        return out;
    }

    /** Grades a set of chosen choice ids (enc ids). Multiple selection earns part marks. */
    public Grade grade(Question q, Collection<String> chosen) {
        Set<String> picked = new TreeSet<>();
        for (String s : chosen) {
            if (s != null && !s.trim().isEmpty()) picked.add(s.trim());
        }
        Set<String> right = correctEncIds(q);
        Grade g = new Grade();
        if (picked.isEmpty()) {
            g.result = "skipped";
        } else if (picked.equals(right)) {
            g.result = "correct";
            g.score = q.points;
        } else {
            int hits = 0;
            for (String p : picked) {
                if (right.contains(p)) hits++;
            }
            int net = hits - (picked.size() - hits);
            if ("MS".equals(q.type) && net > 0) {
                g.result = "partial";
                g.score = q.points * net / right.size();
            } else {
                g.result = "incorrect";
            }
        }
        return g;
    }

    /** Grades and stores one answer (practice when assignmentId is null). */
    public Answer record(User u, Question q, Long quizId, Long assignmentId, Collection<String> chosen, int seconds, boolean markReview) {
        Grade g = grade(q, chosen);
        Answer a = new Answer();
        a.userId = u.id;
        a.courseId = q.objective.course.id;
        a.questionId = q.id;
        a.quizId = quizId;
        a.assignmentId = assignmentId;
        for (String s : chosen) {
            if (s != null && !s.trim().isEmpty()) a.chosen.add(s.trim());
        }
        a.result = g.result;
        a.score = g.score;
        a.seconds = seconds;
        a.markReview = markReview;
        a.time = System.currentTimeMillis();
        answers.add(a);
        return a;
    }

    /**
     * The latest answer to each question of these quizzes, in quiz order; once a quiz is submitted
     * its unanswered questions count as skipped (as in the quiz's performance answer).
     */
    public List<Answer> latest(List<Quiz> quizzes) {
        List<Answer> out = new ArrayList<>();
        for (Quiz z : quizzes) {
            Map<Long, Answer> last = new LinkedHashMap<>();
            for (Long id : z.questionIds) last.put(id, null);
            long time = z.created;
            for (Answer a : answers) {
                if (a.quizId != null && a.quizId == z.id) {
                    last.put(a.questionId, a);
                    time = a.time;
                }
            }
            for (Map.Entry<Long, Answer> e : last.entrySet()) {
                Answer a = e.getValue();
                if (a == null && z.finished) {
                    a = new Answer();
                    a.userId = z.userId;
                    a.questionId = e.getKey();
                    a.quizId = z.id;
                    a.result = "skipped";
                    a.time = time;
                }
                if (a != null) out.add(a);
            }
        }
        return out;
    }

    public Answer latestAnswer(User u, Question q) {
        Answer last = null;
        for (Answer a : answers) {
            if (a.userId == u.id && a.questionId == q.id) last = a;
        }
        return last;
    }

    /** The user's answers in a course: practice ones (assignment == false) or assignment ones. */
    public List<Answer> answersOf(User u, long courseId, boolean assignment) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers) {
            if (a.userId == u.id && a.courseId == courseId && (a.assignmentId != null) == assignment) out.add(a);
        }
        return out;
    }

    public static int band(int difficulty) {
        return difficulty < 40 ? 1 : difficulty < 70 ? 2 : 3;
    }

    /**
     * Questions of a course matching the create-your-own filters: delivery mode 0 all, 1 unanswered,
     * 2 incorrect (last answer wrong or part-correct), 3 marked for review, 4 skipped; difficulty
     * bands (empty or containing 0 = all); objective ids (empty = all).
     */
    public List<Question> filter(User u, Course c, int delivery, Set<Integer> bands, Set<Long> los) {
        List<Question> out = new ArrayList<>();
        for (Question q : questionsOf(c)) {
            if (!bands.isEmpty() && !bands.contains(0) && !bands.contains(band(q.difficulty))) continue;
            if (!los.isEmpty() && !los.contains(q.objective_id)) continue;
            Answer last = latestAnswer(u, q);
            boolean keep;
            switch (delivery) {
                case 1: keep = last == null; break;
                case 2: keep = last != null && (last.result.equals("incorrect") || last.result.equals("partial")); break;
                case 3: keep = last != null && last.markReview; break;
                case 4: keep = last != null && last.result.equals("skipped"); break;
                default: keep = true;
            }
            if (keep) out.add(q);
        }
        return out;
    }

    /** Share of correct answers (part-correct counts half), or -1 with no answers. */
    public static double accuracy(List<Answer> list) {
        if (list.isEmpty()) return -1;
        double sum = 0;
        for (Answer a : list) sum += a.result.equals("correct") ? 1 : a.result.equals("partial") ? 0.5 : 0;
        return sum / list.size();
    }

    /**
     * Questions for an adaptive quiz: unanswered first, then ones last answered wrong, then the
     * rest; within that, weaker objectives first and difficulty nearest the user's level.
     */
    public List<Question> adaptive(User u, Course c, int count) {
        List<Answer> mine = answersOf(u, c.id, false);
        double acc = accuracy(mine);
        final int target = (int) Math.round(30 + 50 * (acc < 0 ? 0.5 : acc));
        final Map<Long, Double> perf = new HashMap<>();
        Map<Long, List<Answer>> byLo = new HashMap<>();
        for (Answer a : mine) byLo.computeIfAbsent(question(a.questionId).objective_id, k -> new ArrayList<>()).add(a);
        for (Map.Entry<Long, List<Answer>> e : byLo.entrySet()) perf.put(e.getKey(), accuracy(e.getValue()));
        final Map<Long, Integer> rank = new HashMap<>();
        List<Question> all = questionsOf(c);
        for (Question q : all) {
            Answer last = latestAnswer(u, q);
            rank.put(q.id, last == null ? 0 : last.result.equals("correct") ? 2 : 1);
        }
        all.sort(Comparator.<Question>comparingInt(q -> rank.get(q.id))
                .thenComparingDouble(q -> perf.getOrDefault(q.objective_id, 0.0))
                .thenComparingInt(q -> Math.abs(q.difficulty - target))
                .thenComparingLong(q -> q.id));
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    public Quiz newQuiz(User u, Course c, String mode, int deliveryMode, List<Question> list) {
        Quiz z = new Quiz();
        z.id = newId();
        z.assessmentId = newId();
        z.uaId = newId();
        z.userId = u.id;
        z.courseId = c.id;
        z.mode = mode;
        z.deliveryMode = deliveryMode;
        for (Quiz other : quizzes.values()) {
            if (other.userId == u.id && other.courseId == c.id) z.number++;
        }
        z.number++;
        z.name = ("3".equals(mode) ? "Adaptive Practice " : "1".equals(mode) ? "Test " : "Practice Quiz ") + z.number;
        for (Question q : list) z.questionIds.add(q.id);
        z.created = System.currentTimeMillis();
        quizzes.put(z.id, z);
        return z;
    }

    public static Set<Long> idSet(String csv) {
        Set<Long> out = new HashSet<>();
        if (csv == null) return out;
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) out.add(Long.parseLong(s.trim()));
        }
        return out;
    }

    // ---- images -----------------------------------------------------------------------------

    private static byte[] drawImage(Image im) throws IOException {
        boolean ecg = "ecg".equals(im.kind);
        int w = ecg ? im.width : im.size, h = ecg ? im.height : im.size;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (ecg) {
            // ECG paper: 1 mm = 4 px, 25 mm/s, so one second is 100 px.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            for (int x = 0; x < w; x += 4) {
                g.setColor(x % 20 == 0 ? new Color(0xF4, 0x9A, 0x9A) : new Color(0xFC, 0xE0, 0xE0));
                g.drawLine(x, 0, x, h);
            }
            for (int y = 0; y < h; y += 4) {
                g.setColor(y % 20 == 0 ? new Color(0xF4, 0x9A, 0x9A) : new Color(0xFC, 0xE0, 0xE0));
                g.drawLine(0, y, w, y);
            }
            double period = 100.0 * 60 / im.rate, mid = h * 0.62, amp = h * 0.5;
            int[] xs = new int[w], ys = new int[w];
            for (int x = 0; x < w; x++) {
                double t = (x % period) / period;
                double v = bump(t, 0.12, 0.035) * 0.12 - bump(t, 0.29, 0.008) * 0.1 + bump(t, 0.31, 0.010) * 1.0
                        - bump(t, 0.335, 0.009) * 0.22 + bump(t, 0.55, 0.055) * 0.25;
                xs[x] = x;
                ys[x] = (int) Math.round(mid - v * amp);
            }
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(1.6f));
            g.drawPolyline(xs, ys, w);
        } else {
            Color c = Color.decode(im.color);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(c);
            g.fillRoundRect(0, 0, w, h, w / 5, h / 5);
            g.setColor(Color.WHITE);
            g.fillOval(w / 5, h / 5, w * 3 / 5, h * 3 / 5);
            g.setColor(c);
            g.fillOval(w * 2 / 5, h * 2 / 5, w / 5, h / 5);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static double bump(double t, double centre, double width) {
        double d = (t - centre) / width;
        return Math.exp(-d * d);
    }
}
