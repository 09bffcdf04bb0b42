// Part of the REST server stand-in written for this project (a plain stand-in for a server that
// can't be had): sign-in, registration, forgot password, logout, profile, photo upload, payment
// page and the images this server serves.
package stubserver;

import stubserver.RreServer.Req;
import stubserver.RreServer.Res;
import stubserver.Store.Course;
import stubserver.Store.Duration;
import stubserver.Store.Institution;
import stubserver.Store.Subscription;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.RreServer.fail;
import static stubserver.RreServer.obj;
import static stubserver.RreServer.ok;

public class AccountApi {

    private final Store store;

    AccountApi(RreServer server, Store store) {
        this.store = store;
        server.route("POST", "/api/v1/public/user/authenticate", false, r -> login(r, false));
        server.route("POST", "/api/v2/public/user/authenticate", false, r -> login(r, true));
        server.route("POST", "/api/v1/public/user/forgot-password", false, this::forgotPassword);
        server.route("GET", "/api/v1/public/courses", false, this::courses);
        server.route("POST", "/api/v1/public/user/register", false, this::register);
        server.route("POST", "/api/v1/user/{uid}/logout", true, this::logout);
        server.route("GET", "/api/v1/user/{uid}/profile", true, r -> {
            Map<String, Object> out = ok();
            out.putAll(profile(r.user));
            return out;
        });
        server.route("POST", "/api/v1/user/{uid}/profile", true, this::editProfile);
        server.route("POST", "/api/v1/aws/upload", true, this::upload);
        server.route("GET", "/api/v1/user/{uid}/payment/url", true, this::paymentUrl);
        server.route("GET", "/payment/checkout/{id}", false, this::paymentPage);
        server.route("GET", "/images/{name}", false, r -> image(r.p("name")));
        server.route("GET", "/images/uploads/{name}", false, r -> image("uploads/" + r.p("name")));
    }

    /** The login answer: token, free-user flag and user_details.user_do (also used by class/course switches). */
    public static Map<String, Object> loginBody(Store store, User u, String token) {
        Subscription s = store.currentSubscription(u);
        Institution inst = store.institution(u.institution_id);
        Map<String, Object> userDo = obj("user_id", String.valueOf(u.id), "email", u.email,
                "first_name", u.first_name, "last_name", u.last_name,
                "c_id", String.valueOf(u.current_course_id),
                "logged_in_class_section_id", s == null ? null : String.valueOf(s.class_section_id),
                "institution_id", String.valueOf(u.institution_id),
                "institution_name", inst == null ? "" : inst.name);
        return ok("token", token, "is_free_user", !u.paid, "user_details", obj("user_do", userDo));
    }

    private Object login(Req r, boolean v2) {
        User u = store.userByEmail(r.f("username"));
        if (u == null || !u.password.equals(r.f("password"))) {
            return fail(1, "Invalid e-mail address or password.");
        }
        Map<String, Object> out = loginBody(store, u, store.newToken(u));
        if (v2 && r.f("platform") != null && store.seed.app_versions.containsKey(r.f("platform"))) {
            Map<String, String> v = store.seed.app_versions.get(r.f("platform"));
            String have = r.f("versionCode") == null ? "0" : r.f("versionCode");
            if (compareVersions(have, v.get("minimum")) < 0) {
                out.put("app_upgrade", obj("optional", false, "latest_version", v.get("latest"),
                        "message", "Version " + have + " is no longer supported. Please update the app to version " + v.get("latest") + "."));
            } else if (compareVersions(have, v.get("latest")) < 0) {
                out.put("app_upgrade", obj("optional", true, "latest_version", v.get("latest"),
                        "message", "Version " + v.get("latest") + " of the app is available."));
            }
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i], 0) : 0, q = i < y.length ? parseIntOr(y[i], 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int parseIntOr(String s, int or) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return or;
        }
    }

    private Object forgotPassword(Req r) {
        User u = store.userByEmail(r.f("email"));
        if (u == null) return fail(1, "No account is registered with " + r.f("email") + ".");
        // No mail is sent here: the address is only added to store.passwordResets, although the
        // answer says that instructions were sent.
        store.passwordResets.add(u.email);
        return ok("msg", "Instructions to reset your password have been sent to " + u.email + ".");
    }

    private Object courses(Req r) {
        List<Object> names = new ArrayList<>(), durations = new ArrayList<>();
        String group = r.q("course_group");
        for (Course c : store.seed.courses) {
            if (c.group.equals(group)) names.add(obj("id", c.plan_id, "course_id", c.id, "name", c.name));
        }
        if (!names.isEmpty()) {
            for (Duration d : store.seed.preview_durations) durations.add(obj("duration", d.duration, "type", d.type, "name", d.name));
        }
        return obj("course_name", names, "course_duration", durations);
    }

    private Object register(Req r) {
        String email = r.f("email") == null ? "" : r.f("email").trim();
        String name = r.f("fname") == null ? "" : r.f("fname").trim();
        if (email.isEmpty() || name.isEmpty() || r.f("password") == null || r.f("password").isEmpty()) {
            return fail(1, "Name, e-mail address and password are required.");
        }
        if (store.userByEmail(email) != null) return fail(1, "An account with " + email + " already exists. Please sign in.");
        Course c = store.course(AccountApi.parseIntOr(String.valueOf(r.f("cId")), 0));
        if (c == null || c.plan_id != parseIntOr(String.valueOf(r.f("sId")), -1)) return fail(1, "Please select a course.");
        Duration dur = null;
        for (Duration d : store.seed.preview_durations) {
            if (String.valueOf(d.duration).equals(r.f("duration")) && d.type.equals(r.f("durationType"))) dur = d;
        }
        if (dur == null) return fail(1, "Please select a duration.");
        User u = new User();
        u.id = store.newId();
        u.email = email;
        u.password = r.f("password");
        int sp = name.indexOf(' ');
        u.first_name = sp < 0 ? name : name.substring(0, sp);
        u.last_name = sp < 0 ? "" : name.substring(sp + 1).trim();
        u.school_name = r.f("school_name") == null ? "" : r.f("school_name");
        u.current_course_id = c.id;
        u.subscriptions.add(newSubscription(store, c, r.f("mode") == null ? "sneakPeek" : r.f("mode"), days(dur)));
        u.class_section_ids.add(u.subscriptions.get(0).class_section_id);
        store.users.put(u.id, u);
        return loginBody(store, u, store.newToken(u));
    }

    static Subscription newSubscription(Store store, Course c, String mode, int days) {
        Subscription s = new Subscription();
        s.id = store.newId();
        s.course_id = c.id;
        s.class_section_id = store.individualSection(c).id;
        s.mode = mode;
        s.days = days;
        s.start = System.currentTimeMillis();
        s.end = s.start + days * Store.DAY;
        return s;
    }

    static int days(Duration d) {
        switch (d.type.toLowerCase()) {
            case "weeks": return d.duration * 7;
            case "months": return d.duration * 30;
            case "years": return d.duration * 365;
            default: return d.duration;
        }
    }

    private Object logout(Req r) {
        store.sessions.remove(r.token);
        return ok("msg", "You have been logged out.");
    }

    private Map<String, Object> profile(User u) {
        Institution inst = store.institution(u.institution_id);
        return obj("user_id", String.valueOf(u.id), "first_name", u.first_name, "last_name", u.last_name,
                "email", u.email, "school_name", u.school_name, "thumbnail", u.thumbnail,
                "a_interests", u.a_interests, "societies", u.societies, "awards", u.awards,
                "publications", u.publications, "institution_name", inst == null ? "" : inst.name);
    }

    private Object editProfile(Req r) {
        User u = r.user;
        String email = r.f("email"), password = r.f("password"), fname = r.f("fname");
        if (fname != null && fname.trim().isEmpty()) return fail(1, "First name should not be empty.");
        if (email != null && !email.trim().equalsIgnoreCase(u.email)) {
            if (email.trim().isEmpty()) return fail(1, "E-mail address should not be empty.");
            if (store.userByEmail(email) != null) return fail(1, "Another account already uses " + email.trim() + ".");
        }
        if (password != null && !password.isEmpty() && !password.equals(r.f("password_conf"))) {
            return fail(1, "Password and confirmation do not match.");
        }
        if (fname != null) u.first_name = fname.trim();
        if (r.f("lname") != null) u.last_name = r.f("lname").trim();
        if (email != null) u.email = email.trim();
        if (password != null && !password.isEmpty()) u.password = password;
        if (r.f("a_interests") != null) u.a_interests = r.f("a_interests");
        if (r.f("societies") != null) u.societies = r.f("societies");
        if (r.f("awards") != null) u.awards = r.f("awards");
        if (r.f("publications") != null) u.publications = r.f("publications");
        if (r.f("thumbnail") != null) u.thumbnail = r.f("thumbnail");
        Map<String, Object> out = ok("msg", "Profile updated successfully.");
        out.putAll(profile(u));
        return out;
    }

    private Object upload(Req r) {
        if (r.files.isEmpty()) return fail(1, "No file was received.");
        RreServer.Part part = r.files.get(0);
        String original = r.f("filename") != null && !r.f("filename").isEmpty() ? r.f("filename") : part.filename;
        int dot = original == null ? -1 : original.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : original.substring(dot).toLowerCase();
        String name = "user" + r.user.id + "_" + store.newId() + ext;
        Store.Upload up = new Store.Upload();
        up.type = part.contentType != null ? part.contentType : ext.equals(".png") ? "image/png" : "image/jpeg";
        up.data = part.data;
        // The upload is kept only in the in-memory store.images map under "uploads/<name>". The
        // /images/uploads/{name} route registered in the constructor serves it back from there.
        store.images.put("uploads/" + name, up);
        String url = store.imageUrl("uploads/" + name);
        return ok("msg", "File uploaded.", "file_name", name, "url", url, "thumbnail", url, "size", part.data.length);
    }

    private Object paymentUrl(Req r) {
        long id = store.newId();
        store.paymentPages.put(id, r.user.id);
        return obj("pay_pal_uRL", store.base + "/payment/checkout/" + id);
    }

    /** The payment page: shows the user's plan and says that no payment can be taken here. */
    private Object paymentPage(Req r) {
        Long uid = store.paymentPages.get((long) parseIntOr(r.p("id"), -1));
        User u = uid == null ? null : store.users.get(uid);
        if (u == null) return new Res(404, "text/html; charset=utf-8", "<html><body><p>Unknown payment page.</p></body></html>".getBytes());
        Course c = store.course(u.current_course_id);
        Subscription s = store.currentSubscription(u);
        String ends = s == null ? "-" : new java.text.SimpleDateFormat("d MMM yyyy").format(new java.util.Date(s.end));
        return Res.html("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Upgrade</title></head><body>"
                + "<h2>Upgrade " + esc(c == null ? "" : c.name) + "</h2>"
                + "<p>Account: " + esc(u.email) + (u.paid ? " (full access)" : " (free access"
                + (s == null ? "" : ", " + esc(DashboardApi.subscriptionName(s)) + " until " + ends) + ")") + "</p>"
                + "<p>This page belongs to a local stand-in server. It takes no payment, and the account stays as it is.</p>"
                + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object image(String name) {
        Store.Upload up = store.images.get(name);
        if (up == null) return Res.json(404, fail(404, "No image " + name));
        return new Res(200, up.type, up.data);
    }
}
