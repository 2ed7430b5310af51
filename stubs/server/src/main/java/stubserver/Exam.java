/*
 * Stand-in for the exam API (RAW_API + API_VERSION): courses, modules, catalogs, questions,
 * papers and races from the seed file; per user in memory the joined courses, serials, the latest
 * answer per question, favourites, notes, paper and race sittings, message read
 * flags and course reviews (after the seed's). Counts, scores, statistics and rankings are
 * computed from what was submitted. Also the update check (RAW_API + UPDATE_API_VERSION + /mobile/checkUpdate).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the exam API: handle splits an optional leading course id off the path and dispatches on
 * the rest, either to Accounts or to one of the cases below. The constructor indexes the seed once
 * into courses, questions, catalog nodes, papers and races, and writes the computed counts into
 * the paper objects. Per-user state lives in memory, in maps keyed by the user id that acc.userOf
 * gives. answer judges a submission and keeps it as the user's latest for that question. A paper
 * or race sitting also keeps its own answers and freezes them into done on commit, end or settle.
 * eval turns a score map and a set of answers into per-chapter totals, which statistics, ranking
 * and the race listing build on.
 */
final class Exam {
    /**
     * "/12/paper/list" gives course 12 and command "/paper/list". A path without a leading number
     * segment does not match, so handle uses course 0 and the whole path as the command.
     */
    private static final Pattern COURSE_PATH = Pattern.compile("^/(\\d+)(/.+)$");
    /**
     * The message that serial sends with Fail 50001 when its filter leaves no question.
     */
    private static final String NO_QUESTIONS = "没有满足条件的题目可以出，请换个条件试试。。";

    /** One answer: a string per sub-question, its cost and a result per sub-question (1 right). */
    record Ans(int qid, List<String> answers, int cost, int[] results) {
        /**
         * True only when every sub-result is 1; with no sub-questions the loop never runs and the
         * answer counts as right.
         */
        boolean right() {
            for (int r : results) if (r != 1) return false;
            return true;
        }

        int correct() {
            int n = 0;
            for (int r : results) if (r == 1) n++;
            return n;
        }

        /**
         * Pairs results[i] with answers.get(i), so the two must have the same length; answer()
         * rejects a submission whose count differs from the sub-question count, which keeps them
         * in step.
         */
        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("QuestionId", qid);
            o.addProperty("CostSeconds", cost);
            o.addProperty("Result", right() ? 1 : 0);
            JsonArray subs = new JsonArray();
            for (int i = 0; i < results.length; i++) {
                JsonObject s = new JsonObject();
                s.addProperty("Result", results[i]);
                s.addProperty("Answer", answers.get(i));
                subs.add(s);
            }
            o.add("Answers", subs);
            return o;
        }
    }

    /** A user's paper ('p') or race ('r') sitting; done is the answers as committed or ended. */
    static final class Sitting {
        /**
         * 'p' or 'r'. It is the first character of the sittings key, so a paper and a race with
         * the same id never share a sitting.
         */
        final char kind;
        final int id;
        final long userId;
        /**
         * Only paper sittings set this: 1 once begun or saved, and 2 after a commit. paperList
         * reports 0 for a paper with no sitting.
         */
        int status;
        /**
         * Epoch milliseconds, used by races only; end stays 0 until the user ends the race or
         * settle ends it.
         */
        long begin, end;
        /**
         * The working answers, one per question. A later save to the same question replaces the
         * value but keeps its first position.
         */
        final Map<Integer, Ans> answers = new LinkedHashMap<>();
        /**
         * Null until commit, end or settle, which store a copy of answers here; the finished and
         * ranking code reads only sittings whose done is set.
         */
        Map<Integer, Ans> done;

        Sitting(char kind, int id, long userId) {
            this.kind = kind;
            this.id = id;
            this.userId = userId;
        }
    }

    static final class Note {
        /**
         * Set to notes.size() + 1 on creation; notes are never removed, so ids run 1, 2, 3 in
         * creation order.
         */
        int id;
        long userId;
        int qid;
        String content;
        long time;
    }

    /**
     * Seed objects are stored and returned as they are. The paper objects also receive the counts
     * computed in the constructor.
     */
    private final JsonObject seed;
    private final Accounts acc;
    /**
     * courses by Id, questions by Id, nodes holds every catalog node at any depth, papers and
     * races by id in seed order.
     */
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>(), questions = new HashMap<>(),
            nodes = new HashMap<>(), papers = new LinkedHashMap<>(), races = new LinkedHashMap<>();
    /**
     * Top-level catalogs only, in seed order.
     */
    private final List<JsonObject> roots = new ArrayList<>();
    /**
     * Node id to the ids of the questions under it: its own QuestionIds first, then each child's
     * list in order.
     */
    private final Map<Integer, List<Integer>> under = new HashMap<>();
    /**
     * rootOf maps a question to the top catalog it sits under; courseOfBank maps a bank to the
     * course whose Modules entry lists it, and a bank listed under two courses keeps the last.
     */
    private final Map<Integer, Integer> rootOf = new HashMap<>(), courseOfBank = new HashMap<>();
    /**
     * Epoch milliseconds fixed at construction from each race's StartMinutes and Minutes.
     */
    private final Map<Integer, Long> raceBegin = new HashMap<>(), raceEnd = new HashMap<>();

    /**
     * User to question to the last judged answer. Serial saves and paper and race saves all write
     * here.
     */
    private final Map<Long, Map<Integer, Ans>> latest = new HashMap<>();
    /**
     * Per user, the course ids joined, the question ids marked as favourites and the message ids
     * read.
     */
    private final Map<Long, Set<Integer>> joined = new HashMap<>(), favs = new HashMap<>(), read = new HashMap<>();
    /**
     * Keyed by random serial id, holding the question ids handed out. The key is not tied to a
     * user.
     */
    private final Map<String, List<Integer>> serials = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    /**
     * Keyed by kind, id, ":" and user id, for example "p7:42". Insertion order is kept, and the
     * stable sort in finished leaves ties in creation order.
     */
    private final Map<String, Sitting> sittings = new LinkedHashMap<>();
    /**
     * Seed reviews first, then published ones appended. Publishing removes the same user's earlier
     * review for that course, so each user keeps at most one per course.
     */
    private final List<JsonObject> reviews = new ArrayList<>();

    Exam(JsonObject seed, Accounts acc) {
        this.seed = seed;
        this.acc = acc;
        for (JsonElement e : seed.getAsJsonArray("Courses")) courses.put(id(e, "Id"), e.getAsJsonObject());
        // Modules is keyed by the course id as text, so the key is parsed to give the course of
        // each bank its modules list.
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("Modules").entrySet())
            for (JsonElement m : e.getValue().getAsJsonArray())
                for (JsonElement b : m.getAsJsonObject().getAsJsonArray("Banks")) courseOfBank.put(id(b, "Id"), Integer.parseInt(e.getKey()));
        for (JsonElement e : seed.getAsJsonArray("Questions")) questions.put(id(e, "Id"), e.getAsJsonObject());
        // Each review is copied, so the lists below never hand out or alter the seed's own
        // objects.
        for (JsonElement e : seed.getAsJsonArray("Reviews")) reviews.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("Catalogs")) {
            JsonObject root = e.getAsJsonObject();
            roots.add(root);
            // Each top catalog is indexed with its own id as the root for every question beneath
            // it.
            index(root, id(root, "Id"));
        }
        for (JsonElement e : seed.getAsJsonArray("Papers")) {
            JsonObject p = e.getAsJsonObject();
            int count = 0, subs = 0;
            float total = 0;
            for (JsonElement part : p.getAsJsonArray("PaperPart")) {
                JsonObject pt = part.getAsJsonObject();
                List<Integer> ids = ids(pt.getAsJsonArray("QuestionIds"));
                int ps = 0;
                // subCount goes through question(), so a paper naming a question missing from the
                // seed throws Fail here and construction fails.
                for (int q : ids) ps += subCount(q);
                pt.addProperty("QuestionCount", ids.size());
                pt.addProperty("SubQuestionCount", ps);
                // Every question in a part carries the part's Score; a part with Score 2.5 and 4
                // questions gets TotalScore 10.
                pt.addProperty("TotalScore", pt.get("Score").getAsFloat() * ids.size());
                count += ids.size();
                subs += ps;
                total += pt.get("Score").getAsFloat() * ids.size();
            }
            p.addProperty("QuestionCount", count);
            p.addProperty("SubQuestionCount", subs);
            p.addProperty("TotalScore", total);
            papers.put(id(p, "Id"), p);
        }
        // Rounds now down to a whole minute, e.g. 10:07:42 becomes 10:07:00. A race with
        // StartMinutes 30 and Minutes 60 then runs from 10:37 to 11:37, relative to when the
        // server built this object.
        long start = System.currentTimeMillis() / 60000 * 60000;
        for (JsonElement e : seed.getAsJsonArray("Races")) {
            JsonObject race = e.getAsJsonObject();
            int id = id(race, "RaceId");
            races.put(id, race);
            raceBegin.put(id, start + race.get("StartMinutes").getAsLong() * 60000);
            raceEnd.put(id, raceBegin.get(id) + race.get("Minutes").getAsLong() * 60000);
        }
    }

    /** Indexes a catalog node: its chapter for each question under it, and those questions in order. */
    private List<Integer> index(JsonObject node, int root) {
        int id = id(node, "Id");
        nodes.put(id, node);
        // Copied because List.of() cannot grow and the children's ids are appended next.
        List<Integer> qs = new ArrayList<>(node.has("QuestionIds") ? ids(node.getAsJsonArray("QuestionIds")) : List.of());
        // Recursion returns each child's full list, so a parent's list holds every question at any
        // depth below it.
        if (node.has("Children")) for (JsonElement c : node.getAsJsonArray("Children")) qs.addAll(index(c.getAsJsonObject(), root));
        // Runs at every level with the same root, so nested questions keep that root. A question
        // under two roots ends with the one indexed later.
        for (int q : qs) rootOf.put(q, root);
        under.put(id, qs);
        return qs;
    }

    private static int id(JsonElement e, String key) {
        // A missing key makes get return null, and the call then throws NullPointerException.
        return e.getAsJsonObject().get(key).getAsInt();
    }

    private static List<Integer> ids(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    private static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        // JsonElements are added as they are, not copied; any other value goes through
        // StubServer.GSON.
        for (Object o : items) a.add(o instanceof JsonElement j ? j : StubServer.GSON.toJsonTree(o));
        return a;
    }

    private static JsonObject result(Object value) {
        JsonObject o = new JsonObject();
        // Wraps a value as {"Result": value}, the shape the save and publish calls answer with.
        o.add("Result", StubServer.GSON.toJsonTree(value));
        return o;
    }

    private static String msDate(long ms) {
        // The millisecond count with a fixed "+0800" suffix whatever the server's zone; 0 gives
        // "/Date(0+0800)/".
        return "/Date(" + ms + "+0800)/";
    }

    private <V> V mine(Map<Long, V> map, long uid, Supplier<V> make) {
        // Creates and stores an empty container on first use, so read-only calls also leave an
        // entry for the user. course() counts only sets holding the id, so empty joined sets add
        // nothing.
        return map.computeIfAbsent(uid, k -> make.get());
    }

    private JsonObject question(int qid) {
        JsonObject q = questions.get(qid);
        // Also serves as validation: any call that takes a question id fails with 50002 on an
        // unknown one.
        if (q == null) throw new Fail(50002, "题目不存在：" + qid);
        return q;
    }

    private int subCount(int qid) {
        return question(qid).getAsJsonArray("SubQuestions").size();
    }

    private static boolean objective(JsonObject q) {
        int t = q.get("BaseQuestionType").getAsInt();
        // Types 20 and 25 are the ones judge treats by the user's own verdict; counts uses this to
        // split objective from subjective.
        return t != 20 && t != 25;
    }

    /** Judges one sub-answer: choice and true/false by the letters chosen; subjective by the user's own verdict (1 or A: knew it). */
    private static int judge(JsonObject sub, String given) {
        int type = sub.get("Type").getAsInt();
        // Reads the sub-question's own Type, not BaseQuestionType. For types 20 and 25 the given
        // text is taken as a verdict, not matched against Answer.
        if (type == 20 || type == 25) return "1".equals(given) || "A".equalsIgnoreCase(given) ? 1 : 0;
        // Order, case and separators do not matter: "b, a" and "AB" both reduce to "AB". Repeats
        // are kept, so "AAB" does not match "AB".
        return letters(given).equals(letters(sub.get("Answer").getAsString())) ? 1 : 0;
    }

    private static String letters(String s) {
        // A null string counts as empty, so a null answer matches a key that has no letters.
        char[] c = (s == null ? "" : s.toUpperCase().replaceAll("[^A-Z]", "")).toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** Judges and keeps an answer as the user's latest for that question. */
    private Ans answer(long uid, int qid, List<String> given, int cost) {
        JsonArray subs = question(qid).getAsJsonArray("SubQuestions");
        // Nothing is judged or stored when the count is wrong.
        if (given.size() != subs.size()) throw new Fail(50003, "答案数量与小题数量不符");
        int[] results = new int[subs.size()];
        for (int i = 0; i < results.length; i++) results[i] = judge(subs.get(i).getAsJsonObject(), given.get(i));
        // List.copyOf takes a snapshot and throws on a null entry.
        Ans a = new Ans(qid, List.copyOf(given), cost, results);
        // Overwrites the user's previous answer to this question, whichever call it came from.
        mine(latest, uid, HashMap::new).put(qid, a);
        return a;
    }

    /** The "userAnswers" of a paper or race save: {"q":id,"a":[...],"c":seconds}. */
    private void saveAll(Req r, long uid, Sitting s, List<Integer> allowed) {
        for (JsonElement e : r.jsonArray("userAnswers")) {
            JsonObject o = e.getAsJsonObject();
            int qid = o.get("q").getAsInt();
            // Entries are handled in order, so entries before a rejected one are already judged
            // and stored in latest and in the sitting.
            if (!allowed.contains(qid)) throw new Fail(50002, "题目不属于本次作答：" + qid);
            List<String> given = new ArrayList<>();
            for (JsonElement a : o.getAsJsonArray("a")) given.add(a.getAsString());
            // A missing "c" counts as 0 seconds.
            s.answers.put(qid, answer(uid, qid, given, o.has("c") ? o.get("c").getAsInt() : 0));
        }
    }

    JsonArray courseList() {
        JsonArray a = new JsonArray();
        // Follows the order of Special.CourseIds; an unknown id throws 50004, unlike /course/list,
        // which skips it.
        for (JsonElement id : seed.getAsJsonObject("Special").getAsJsonArray("CourseIds")) a.add(course(id.getAsInt()));
        return a;
    }

    /** A course with the counts computed from enrolments and reviews. */
    private JsonObject course(int id) {
        JsonObject c = courses.get(id);
        if (c == null) throw new Fail(50004, "课程不存在：" + id);
        // The counts go onto a copy, so the stored course never carries stale numbers.
        c = c.deepCopy();
        int enrolled = 0, count = 0, sum = 0;
        for (Set<Integer> s : joined.values()) if (s.contains(id)) enrolled++;
        for (JsonObject r : reviews) if (r.get("CourseId").getAsInt() == id) {
            count++;
            sum += r.get("Score").getAsInt();
        }
        c.addProperty("EnrolmentCount", enrolled);
        c.addProperty("EvaluateCount", count);
        // The mean of all this course's reviews, seed and published: scores 5, 4 and 4 give 13 / 3
        // ≈ 4.33.
        c.addProperty("AvgEvaluateScore", count == 0 ? 0f : (float) sum / count);
        return c;
    }

    private JsonObject page(String itemsKey, List<?> all, Req r) {
        // pageIndex counts from 0, and the start is clamped to the list size: with 23 items and
        // pageSize 10, index 2 gives items 20 to 22 and index 3 an empty page. TotalCount is the
        // full size in both cases.
        int size = r.i("pageSize", 10), from = Math.min(all.size(), r.i("pageIndex", 0) * size);
        JsonObject o = new JsonObject();
        o.addProperty("TotalCount", all.size());
        o.add(itemsKey, array(all.subList(from, Math.min(all.size(), from + size))));
        return o;
    }

    JsonElement handle(Req r, String path) {
        Matcher m = COURSE_PATH.matcher(path);
        int c = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        String cmd = m.matches() ? m.group(2) : path;
        switch (cmd) {
            case "/mobile/checkUpdate": {
                JsonObject v = seed.getAsJsonObject("Version");
                // Answers the whole Version object only when appId matches, otherwise JSON null.
                return v.get("AppId").getAsString().equals(r.p("appId")) ? v : JsonNull.INSTANCE;
            }
            case "/user/list": return acc.userList(r);
            case "/user/register": return acc.examRegister(r);
            case "/user/thirdbind": return acc.thirdBind(r);
            case "/race/servertime": {
                JsonObject o = new JsonObject();
                o.addProperty("Now", msDate(System.currentTimeMillis()));
                return o;
            }
            case "/special/get": {
                JsonObject sp = seed.getAsJsonObject("Special");
                if (sp.get("Id").getAsInt() != r.i("specialId", 0)) throw new Fail(50004, "专题不存在");
                JsonObject o = new JsonObject();
                o.add("Id", sp.get("Id"));
                o.add("Title", sp.get("Title"));
                o.add("Courses", courseList());
                return o;
            }
            case "/course/list": {
                JsonArray a = new JsonArray();
                // Unknown ids are skipped silently.
                for (int id : r.ints("courseIds")) if (courses.containsKey(id)) a.add(course(id));
                return a;
            }
            case "/course/join":
            case "/course/hasjoined": {
                // join adds for the signed-in user; hasjoined reads one user id from the userIds
                // parameter and needs no sign-in.
                long uid = cmd.equals("/course/join") ? acc.userOf(r) : Long.parseLong(r.p("userIds"));
                Set<Integer> mine = mine(joined, uid, HashSet::new);
                JsonArray a = new JsonArray();
                for (int id : r.ints("courseIds")) {
                    // Only join adds, and only courses that exist. Unknown ids still get a row
                    // with status 1.
                    if (cmd.equals("/course/join") && courses.containsKey(id)) mine.add(id);
                    JsonObject o = new JsonObject();
                    o.addProperty("CourseId", id);
                    o.addProperty("JoinStatus", mine.contains(id) ? 6 : 1);
                    a.add(o);
                }
                return a;
            }
            case "/evaluate/list": {
                int course = r.i("courseId", 0);
                List<JsonObject> list = new ArrayList<>();
                // Walks backwards so the newest reviews, the published ones, come first.
                for (int i = reviews.size() - 1; i >= 0; i--) if (reviews.get(i).get("CourseId").getAsInt() == course) list.add(reviews.get(i));
                return page("Items", list, r);
            }
            case "/evaluate/publish": {
                long uid = acc.userOf(r);
                int course = r.i("courseId", 0), score = r.i("score", 0);
                // Called only to fail with 50004 on an unknown course.
                course(course);
                if (score < 1 || score > 5) throw new Fail(50005, "评分应为1到5分");
                // Drops this user's earlier review of the course, a seed one included, before the
                // new one is appended.
                reviews.removeIf(o -> o.get("CourseId").getAsInt() == course && o.get("UserId").getAsLong() == uid);
                JsonObject o = new JsonObject();
                o.addProperty("CourseId", course);
                o.addProperty("UserId", uid);
                o.addProperty("NickName", acc.nick(uid));
                o.addProperty("Score", score);
                o.addProperty("Content", r.p("content") == null ? "" : r.p("content"));
                // Date only, as ISO yyyy-mm-dd in the server's zone.
                o.addProperty("CreateTime", LocalDate.now().toString());
                o.addProperty("Visible", true);
                reviews.add(o);
                return result(true);
            }
            case "/evaluate/batch": {
                List<Integer> cs = r.ints("courseIds");
                List<String> us = r.all("userIds");
                JsonArray a = new JsonArray();
                for (JsonObject o : reviews)
                    if (cs.contains(o.get("CourseId").getAsInt()) && us.contains(o.get("UserId").getAsString())) a.add(o);
                return a;
            }
            case "/message/list": {
                Set<Integer> seen = mine(read, acc.userOf(r), HashSet::new);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("Messages")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("HasRead", seen.contains(o.get("Id").getAsInt()));
                    // Inserting at the front reverses seed order, so the last seed message is
                    // listed first.
                    list.add(0, o);
                }
                return page("Items", list, r);
            }
            case "/message/read": {
                int id = r.i("msgId", 0);
                boolean known = false;
                // Only ids present in the seed's Messages can be marked read.
                for (JsonElement e : seed.getAsJsonArray("Messages")) known |= id(e, "Id") == id;
                if (!known) throw new Fail(50006, "消息不存在");
                mine(read, acc.userOf(r), HashSet::new).add(id);
                return StubServer.GSON.toJsonTree(true);
            }
            case "/course/module/list":
                // The Modules key is the course id as text; a course without modules gives an
                // empty array.
                return seed.getAsJsonObject("Modules").has("" + c) ? seed.getAsJsonObject("Modules").get("" + c) : new JsonArray();
            case "/usercatalog/list": {
                long uid = acc.userOf(r);
                int bank = r.i("bankId", 0), id = r.i("catalogId", 0);
                JsonArray a = new JsonArray();
                List<JsonObject> list = new ArrayList<>();
                // catalogId 0 lists the top catalogs of the bank; otherwise the node's children.
                // An unknown node or a leaf gives an empty array.
                if (id == 0) for (JsonObject root : roots) if (root.get("BankId").getAsInt() == bank) list.add(root);
                if (id != 0 && nodes.containsKey(id) && nodes.get(id).has("Children"))
                    for (JsonElement ch : nodes.get(id).getAsJsonArray("Children")) list.add(ch.getAsJsonObject());
                for (JsonObject node : list) a.add(counts(node, uid));
                return a;
            }
            case "/usercatalog/questiontype/list": {
                JsonObject node = nodes.get(r.i("catalogId", 0));
                if (node == null) throw new Fail(50011, "章节不存在");
                return counts(node, acc.userOf(r));
            }
            case "/serial/build": return serial(r, c, acc.userOf(r));
            case "/serial/save": {
                long uid = acc.userOf(r);
                // Without serialId any existing question is accepted. With one, the serial must
                // still be known and must contain the question.
                List<Integer> serial = r.p("serialId") == null ? null : serials.get(r.p("serialId"));
                if (r.p("serialId") != null && serial == null) throw new Fail(50010, "练习已失效，请重新开始");
                if (serial != null && !serial.contains(r.i("questionId", 0))) throw new Fail(50010, "题目不在本次练习中");
                Ans a = answer(uid, r.i("questionId", 0), r.all("answers"), r.i("costSeconds", 0));
                // Answers the per-sub-question results, 1 for right.
                return result(a.results());
            }
            case "/question/list": {
                JsonArray a = new JsonArray();
                for (int id : r.ints("questionIds")) if (questions.containsKey(id)) a.add(questions.get(id));
                return a;
            }
            case "/answer/list": {
                Map<Integer, Ans> mine = mine(latest, acc.userOf(r), HashMap::new);
                JsonArray a = new JsonArray();
                // Follows the requested order and leaves out questions the user has not answered.
                for (int id : r.ints("questionIds")) if (mine.containsKey(id)) a.add(mine.get(id).json());
                return a;
            }
            case "/mark/result": {
                Set<Integer> mine = mine(favs, acc.userOf(r), HashSet::new);
                JsonArray a = new JsonArray();
                for (int id : r.ints("questionIds")) if (mine.contains(id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("QuestionId", id);
                    o.addProperty("Result", 1);
                    a.add(o);
                }
                return a;
            }
            case "/mark/savebatch": {
                Set<Integer> mine = mine(favs, acc.userOf(r), HashSet::new);
                // Each entry needs QuestionId and Result: 1 adds a favourite, any other value
                // removes it. An unknown question throws after earlier entries have taken effect.
                for (JsonElement e : r.jsonArray(null)) {
                    int id = id(e, "QuestionId");
                    question(id);
                    if (id(e, "Result") == 1) mine.add(id); else mine.remove(id);
                }
                return result(1);
            }
            case "/mark/remove": {
                // The ids are boxed Integers, so removeAll removes by value.
                mine(favs, acc.userOf(r), HashSet::new).removeAll(r.ints("questionIds"));
                return result(1);
            }
            case "/mark/catalogstat/list": {
                Set<Integer> mine = mine(favs, acc.userOf(r), HashSet::new);
                JsonArray a = new JsonArray();
                for (JsonObject root : roots) {
                    // Keeps only roots whose bank belongs to course c. An unlisted bank maps to
                    // -1, which matches no course id taken from the path.
                    if (courseOfBank.getOrDefault(root.get("BankId").getAsInt(), -1) != c) continue;
                    int n = 0;
                    for (int q : under.get(id(root, "Id"))) if (mine.contains(q)) n++;
                    // Chapters holding none of the user's favourites are left out.
                    if (n == 0) continue;
                    JsonObject o = new JsonObject();
                    o.add("CatalogId", root.get("Id"));
                    o.add("CatalogTitle", root.get("Title"));
                    o.addProperty("Count", n);
                    a.add(o);
                }
                return a;
            }
            case "/note/save": {
                long uid = acc.userOf(r);
                int qid = r.i("questionId", 0);
                question(qid);
                String content = r.p("content");
                if (content == null || content.isBlank()) throw new Fail(50007, "笔记内容不能为空");
                // One note per user and question: a second save overwrites the content and
                // refreshes the time, and the id stays the same.
                Note n = note(uid, qid);
                if (n == null) {
                    n = new Note();
                    n.id = notes.size() + 1;
                    n.userId = uid;
                    n.qid = qid;
                    notes.add(n);
                }
                n.content = content;
                n.time = System.currentTimeMillis();
                return result(1);
            }
            case "/note/list": {
                long uid = acc.userOf(r);
                List<JsonObject> list = new ArrayList<>();
                for (Note n : notes) if (n.userId == uid && n.qid == r.i("questionId", 0)) list.add(noteJson(n));
                return array(list);
            }
            case "/note/paginglist": {
                long uid = acc.userOf(r);
                int qid = r.i("questionId", 0);
                List<Note> others = new ArrayList<>();
                // Other users' notes only, newest save first.
                for (Note n : notes) if (n.qid == qid && n.userId != uid) others.add(n);
                others.sort(Comparator.comparingLong((Note n) -> -n.time));
                List<JsonObject> list = new ArrayList<>();
                for (Note n : others) list.add(noteJson(n));
                return page("NoteList", list, r);
            }
            case "/paper/list": return paperList(r, c, acc.userOf(r));
            case "/paper/detail": {
                JsonArray a = new JsonArray();
                for (int id : r.ints("paperIds")) a.add(paper(id));
                return a;
            }
            case "/paper/save": return paperSave(r, acc.userOf(r));
            case "/paper/useranswer": {
                Sitting s = find('p', r.i("paperId", 0), acc.userOf(r));
                // Question ids in the order they were first saved in this sitting; an empty array
                // if there is no sitting.
                return array(s == null ? List.of() : new ArrayList<>(s.answers.keySet()));
            }
            case "/paper/statistics": {
                long uid = acc.userOf(r);
                JsonArray a = new JsonArray();
                for (int id : r.ints("paperIds")) {
                    Sitting s = find('p', id, uid);
                    // Papers never committed are left out of the result.
                    if (s == null || s.done == null) continue;
                    JsonObject o = statistics(paperScores(id), 'p', id, s);
                    o.addProperty("PaperId", id);
                    a.add(o);
                }
                return a;
            }
            case "/paper/rank": {
                int id = r.i("paperId", 0);
                paper(id);
                // Papers have no race mode, so their ranking rows carry 0.
                return ranking(paperScores(id), 'p', id, 0);
            }
            case "/race/finishlist":
            // finishlist filters by the beginTime and endTime window; mylist ignores dates and
            // keeps only races the user has a sitting for.
            case "/race/mylist": return raceList(r, c, acc.userOf(r), cmd.equals("/race/mylist"));
            case "/race/questionlist": {
                JsonObject o = new JsonObject();
                // Hands out the seed's QuestionIds array itself.
                o.add("QuestionIds", race(r.i("raceId", 0)).get("QuestionIds"));
                return o;
            }
            case "/race/start": case "/race/save": case "/race/end": case "/race/statistics": case "/race/rank":
                return raceCall(r, cmd, acc.userOf(r));
            default:
                // Any command not matched above, including an unknown course-prefixed one.
                throw new Fail(404, "没有这个接口：" + path);
        }
    }

    /** A catalog node with the user's counts over every question under it. */
    private JsonObject counts(JsonObject node, long uid) {
        // TC counts every question under the node and OC the objective ones. DC counts those the
        // user has answered, DOC the answered objective ones, DOCC the objective ones whose latest
        // answer is right and DSCC the subjective ones whose latest answer is right.
        Map<Integer, Ans> mine = mine(latest, uid, HashMap::new);
        int tc = 0, oc = 0, dc = 0, doc = 0, docc = 0, dscc = 0;
        // under holds the whole subtree, so a parent's counts include every descendant.
        for (int q : under.get(id(node, "Id"))) {
            boolean obj = objective(question(q));
            Ans a = mine.get(q);
            tc++;
            if (obj) oc++;
            if (a == null) continue;
            dc++;
            if (obj) doc++;
            if (a.right() && obj) docc++;
            if (a.right() && !obj) dscc++;
        }
        JsonObject o = new JsonObject();
        o.add("Id", node.get("Id"));
        o.add("Title", node.get("Title"));
        // An empty Children array counts as no children.
        o.addProperty("HasChildren", node.has("Children") && node.getAsJsonArray("Children").size() > 0);
        o.addProperty("TC", tc);
        o.addProperty("OC", oc);
        o.addProperty("DC", dc);
        o.addProperty("DOC", doc);
        o.addProperty("DOCC", docc);
        o.addProperty("DSCC", dscc);
        return o;
    }

    /** Builds a serial: the questions under the catalog (or the bank, or the course) in the chosen scope. */
    private JsonObject serial(Req r, int c, long uid) {
        // count defaults to -1, which means all matching questions.
        int catalog = r.i("catalogId", 0), bank = r.i("bankId", 0), mode = r.i("resultMode", 0), count = r.i("count", -1);
        List<Integer> pool = new ArrayList<>();
        if (catalog != 0) {
            if (!under.containsKey(catalog)) throw new Fail(50008, "目录不存在");
            pool.addAll(under.get(catalog));
        } else for (JsonObject root : roots) {
            int b = root.get("BankId").getAsInt();
            // && binds first: with bankId 0, every root whose bank belongs to course c is pooled;
            // otherwise only roots of that bank.
            if (bank == b || bank == 0 && courseOfBank.getOrDefault(b, -1) == c) pool.addAll(under.get(id(root, "Id")));
        }
        Map<Integer, Ans> mine = mine(latest, uid, HashMap::new);
        Set<Integer> favored = mine(favs, uid, HashSet::new);
        List<Integer> ids = new ArrayList<>();
        for (int q : pool) {
            Ans a = mine.get(q);
            // Modes 1 to 4 judge by the latest answer only, so a question answered wrong and later
            // right counts as right. Mode 5 takes favourites, and any other mode takes all.
            boolean in = switch (mode) {
                case 1 -> a == null;
                case 2 -> a != null;
                case 3 -> a != null && a.right();
                case 4 -> a != null && !a.right();
                case 5 -> favored.contains(q);
                default -> true;
            };
            if (in) ids.add(q);
        }
        if (ids.isEmpty()) throw new Fail(50001, NO_QUESTIONS);
        // Keeps the first count in pool order: 25 matches with count 10 give 10 ids and
        // RemainCount 15; a count of 0, below 0 or at least the size gives all.
        List<Integer> out = count > 0 && count < ids.size() ? ids.subList(0, count) : ids;
        String serialId = acc.random(12);
        // Copied because subList is a view of ids.
        serials.put(serialId, new ArrayList<>(out));
        JsonObject o = new JsonObject();
        o.addProperty("SerialId", serialId);
        o.addProperty("RemainCount ", ids.size() - out.size());
        o.add("QuestionIds", array(out));
        return o;
    }

    private Note note(long uid, int qid) {
        for (Note n : notes) if (n.userId == uid && n.qid == qid) return n;
        return null;
    }

    private JsonObject noteJson(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", n.id);
        o.addProperty("UserId", n.userId);
        o.addProperty("QuestionId", n.qid);
        o.addProperty("NickName", acc.nick(n.userId));
        o.addProperty("Content", n.content);
        o.addProperty("CreateTime", msDate(n.time));
        return o;
    }

    private JsonObject paper(int id) {
        // The stored seed object, carrying the counts set in the constructor.
        JsonObject p = papers.get(id);
        if (p == null) throw new Fail(50009, "试卷不存在：" + id);
        return p;
    }

    /** Question id -> score, in paper order. */
    private Map<Integer, Float> paperScores(int id) {
        Map<Integer, Float> scores = new LinkedHashMap<>();
        for (JsonElement part : paper(id).getAsJsonArray("PaperPart"))
            for (int q : ids(part.getAsJsonObject().getAsJsonArray("QuestionIds"))) scores.put(q, part.getAsJsonObject().get("Score").getAsFloat());
        return scores;
    }

    private Sitting find(char kind, int id, long uid) {
        // Looks up without creating; sitting() below creates.
        return sittings.get(kind + "" + id + ":" + uid);
    }

    private Sitting sitting(char kind, int id, long uid) {
        return sittings.computeIfAbsent(kind + "" + id + ":" + uid, k -> new Sitting(kind, id, uid));
    }

    private JsonObject paperList(Req r, int c, long uid) {
        int area = r.i("areaId", 0), year = r.i("year", 0), bank = r.i("bankId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : papers.values()) {
            // bankId, year and areaId of 0 mean any. && binds before ||, so each test is an "is
            // set and differs" check.
            if (p.get("CourseId").getAsInt() != c || bank != 0 && p.get("BankId").getAsInt() != bank) continue;
            if (year != 0 && p.get("Year").getAsInt() != year || area != 0 && !ids(p.getAsJsonArray("AreaIds")).contains(area)) continue;
            list.add(p);
        }
        JsonObject o = page("Items", list, r);
        JsonArray status = new JsonArray();
        // Status is given only for the papers on the returned page.
        for (JsonElement p : o.getAsJsonArray("Items")) {
            Sitting s = find('p', id(p, "Id"), uid);
            JsonObject st = new JsonObject();
            st.add("PaperId", p.getAsJsonObject().get("Id"));
            st.addProperty("Status", s == null ? 0 : s.status);
            status.add(st);
        }
        o.add("UserStatus", status);
        return o;
    }

    /** Begin (clears the sitting's answers), answers (JSON) or commit (scores the sitting). */
    private JsonElement paperSave(Req r, long uid) {
        int id = r.i("paperId", 0);
        Map<Integer, Float> scores = paperScores(id);
        Sitting s = sitting('p', id, uid);
        // Begin clears the working answers but leaves done, so an earlier commit still counts in
        // statistics and ranking until the next commit.
        if (r.flag("isBegin")) {
            s.answers.clear();
            s.status = 1;
            return StubServer.GSON.toJsonTree(true);
        }
        if (r.flag("isCommit")) {
            // done is set before statistics so this sitting counts among the finished. A commit
            // without a begin scores whatever was saved, possibly nothing.
            s.done = new LinkedHashMap<>(s.answers);
            s.status = 2;
            JsonObject o = statistics(scores, 'p', id, s);
            o.addProperty("PaperId", id);
            return o;
        }
        // Only this paper's questions are accepted.
        saveAll(r, uid, s, new ArrayList<>(scores.keySet()));
        // A save after a commit keeps status 2.
        if (s.status == 0) s.status = 1;
        return StubServer.GSON.toJsonTree(true);
    }

    private JsonObject race(int id) {
        JsonObject race = races.get(id);
        if (race == null) throw new Fail(60004, "竞赛不存在：" + id);
        return race;
    }

    private Map<Integer, Float> raceScores(int id) {
        Map<Integer, Float> scores = new LinkedHashMap<>();
        // Every race question carries the race's single Score.
        for (int q : ids(race(id).getAsJsonArray("QuestionIds"))) scores.put(q, race(id).get("Score").getAsFloat());
        return scores;
    }

    /** Ends at the race's end the sittings of users who never ended it themselves. */
    private void settle(int id) {
        // Does nothing until the race's end has passed.
        if (System.currentTimeMillis() < raceEnd.get(id)) return;
        for (Sitting s : sittings.values()) if (s.kind == 'r' && s.id == id && s.done == null) {
            // Such sittings end at the race's end, not at the time of the call; sittings the user
            // ended keep their own end.
            s.end = raceEnd.get(id);
            s.done = new LinkedHashMap<>(s.answers);
        }
    }

    private JsonObject raceList(Req r, int c, long uid, boolean mineOnly) {
        long from = 0, to = Long.MAX_VALUE;
        if (!mineOnly) {
            ZoneId zone = ZoneId.systemDefault();
            // Dates are read as yyyy-mm-dd at midnight in the server's zone, so the endTime day
            // itself lies outside the window. A race is kept when it overlaps: it begins before to
            // and ends after from. A 09:00 to 10:00 race on the 5th is kept for beginTime 5th and
            // endTime 6th, but not for endTime 5th.
            from = LocalDate.parse(r.p("beginTime")).atStartOfDay(zone).toInstant().toEpochMilli();
            to = LocalDate.parse(r.p("endTime")).atStartOfDay(zone).toInstant().toEpochMilli();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject race : races.values()) {
            int id = id(race, "RaceId");
            // Settling before the lookup makes the listing show sittings that ran out as ended.
            settle(id);
            Sitting s = find('r', id, uid);
            if (race.get("CourseId").getAsInt() != c || raceBegin.get(id) >= to || raceEnd.get(id) <= from) continue;
            if (!mineOnly || s != null) list.add(raceJson(race, uid));
        }
        // Latest beginning first.
        list.sort(Comparator.comparing((JsonObject o) -> -raceBegin.get(o.get("RaceId").getAsInt())));
        return page("Races", list, r);
    }

    private JsonObject raceJson(JsonObject race, long uid) {
        int id = id(race, "RaceId");
        long now = System.currentTimeMillis();
        Map<Integer, Float> scores = raceScores(id);
        int joinCount = 0, subs = 0;
        float total = 0;
        // Counts every sitting, finished or not.
        for (Sitting s : sittings.values()) if (s.kind == 'r' && s.id == id) joinCount++;
        for (Map.Entry<Integer, Float> e : scores.entrySet()) {
            subs += subCount(e.getKey());
            total += e.getValue();
        }
        JsonObject o = new JsonObject();
        o.addProperty("RaceId", id);
        o.add("Title", race.get("Title"));
        o.add("Mode", race.get("Mode"));
        o.addProperty("JoinCount", joinCount);
        // 0 before the begin, 1 while running, 2 after the end.
        o.addProperty("Status", now < raceBegin.get(id) ? 0 : now < raceEnd.get(id) ? 1 : 2);
        o.addProperty("SubQuestionCount", subs);
        o.addProperty("BeginTime", msDate(raceBegin.get(id)));
        o.addProperty("EndTime", msDate(raceEnd.get(id)));
        o.addProperty("TotalScore", total);
        Sitting s = find('r', id, uid);
        o.addProperty("UserJoined", s != null);
        if (s != null) {
            // A sitting still running is scored from its working answers.
            float[] t = eval(scores, s.done != null ? s.done : s.answers).get(0);
            o.addProperty("UserScore", t[0]);
            o.addProperty("UserSubCorrectCount", (int) t[4]);
            o.addProperty("UserBeginTime", msDate(s.begin));
            // UserEndTime is absent until the sitting has ended.
            if (s.end > 0) o.addProperty("UserEndTime", msDate(s.end));
        }
        return o;
    }

    private JsonElement raceCall(Req r, String cmd, long uid) {
        int id = r.i("raceId", 0);
        race(id);
        // Settling first means a save or end after the race's end sees the sitting as done and is
        // refused.
        settle(id);
        long now = System.currentTimeMillis();
        Sitting s = find('r', id, uid);
        Map<Integer, Float> scores = raceScores(id);
        switch (cmd) {
            case "/race/start":
                if (now < raceBegin.get(id)) throw new Fail(60003, "竞赛尚未开始");
                // Refused after the race's end or after the user's own end. A second start while
                // running answers true and keeps the first begin.
                if (now >= raceEnd.get(id) || s != null && s.done != null) throw new Fail(60000, "竞赛已结束");
                if (s == null) sitting('r', id, uid).begin = now;
                return result(true);
            case "/race/save":
                if (s == null) throw new Fail(60002, "尚未参加本场竞赛");
                if (s.done != null) throw new Fail(60000, "竞赛已结束");
                saveAll(r, uid, s, new ArrayList<>(scores.keySet()));
                return result(true);
            case "/race/end":
                if (s == null) throw new Fail(60002, "尚未参加本场竞赛");
                if (s.done != null) throw new Fail(60000, "竞赛已结束");
                s.end = now;
                s.done = new LinkedHashMap<>(s.answers);
                return result(true);
            case "/race/statistics": {
                if (s == null) throw new Fail(60002, "尚未参加本场竞赛");
                JsonObject o = statistics(scores, 'r', id, s);
                // Allowed before the sitting ends, in which case statistics scores the working
                // answers.
                o.addProperty("IsFormal", true);
                return o;
            }
            default:
                // Only /race/rank reaches here; its rows carry the race's Mode.
                return ranking(scores, 'r', id, race(id).get("Mode").getAsInt());
        }
    }

    /** Per chapter (key 0: all): user score, full score, sub-questions, answered and correct sub-questions. */
    private Map<Integer, float[]> eval(Map<Integer, Float> scores, Map<Integer, Ans> answers) {
        Map<Integer, float[]> out = new TreeMap<>();
        out.put(0, new float[5]);
        for (Map.Entry<Integer, Float> e : scores.entrySet()) {
            int q = e.getKey(), n = subCount(q), root = rootOf.getOrDefault(q, 0);
            Ans a = answers.get(q);
            int correct = a == null ? 0 : a.correct();
            for (int key : root == 0 ? new int[]{0} : new int[]{0, root}) {
                float[] t = out.computeIfAbsent(key, k -> new float[5]);
                // Partial credit: a question worth 4 with 3 sub-questions, 2 of them right, adds 4
                // × 2 / 3 ≈ 2.67.
                t[0] += e.getValue() * correct / n;
                t[1] += e.getValue();
                t[2] += n;
                // An answered question adds all its sub-questions, even those judged wrong.
                t[3] += a == null ? 0 : n;
                t[4] += correct;
            }
        }
        return out;
    }

    private int cost(Sitting s) {
        // A race's cost is wall time from begin to end, or to now while running, in whole seconds;
        // a paper's is the sum of the costs sent with its answers.
        if (s.kind == 'r') return (int) (((s.end > 0 ? s.end : System.currentTimeMillis()) - s.begin) / 1000);
        int sum = 0;
        for (Ans a : (s.done != null ? s.done : s.answers).values()) sum += a.cost();
        return sum;
    }

    /** The finished sittings, best first: higher score, then less time. */
    private List<Sitting> finished(char kind, int id, Map<Integer, Float> scores) {
        List<Sitting> list = new ArrayList<>();
        for (Sitting s : sittings.values()) if (s.kind == kind && s.id == id && s.done != null) list.add(s);
        // Higher score first and, on equal score, less time; the sort is stable, so full ties keep
        // sitting order.
        list.sort(Comparator.comparingDouble((Sitting s) -> -eval(scores, s.done).get(0)[0]).thenComparingInt(this::cost));
        return list;
    }

    private JsonArray ranking(Map<Integer, Float> scores, char kind, int id, int mode) {
        JsonArray a = new JsonArray();
        // Lists every finished sitting, with no limit.
        for (Sitting s : finished(kind, id, scores)) {
            float[] t = eval(scores, s.done).get(0);
            JsonObject o = new JsonObject();
            o.addProperty("NickName", acc.nick(s.userId));
            o.addProperty("CostSeconds", cost(s));
            o.addProperty("Score", t[0]);
            o.addProperty("RaceMode", mode);
            o.addProperty("SubCorrectCount", (int) t[4]);
            a.add(o);
        }
        return a;
    }

    /** The user's result beside everyone's who finished: averages, position and a row per chapter. */
    private JsonObject statistics(Map<Integer, Float> scores, char kind, int id, Sitting me) {
        List<Sitting> all = finished(kind, id, scores);
        // The user's own sitting need not be finished; if it is not, its working answers are
        // scored.
        Map<Integer, float[]> mine = eval(scores, me.done != null ? me.done : me.answers);
        Map<Integer, float[]> sum = new TreeMap<>();
        float scoreSum = 0;
        int costSum = 0, position = 1;
        for (Sitting s : all) {
            Map<Integer, float[]> ev = eval(scores, s.done);
            ev.forEach((k, t) -> {
                float[] agg = sum.computeIfAbsent(k, x -> new float[5]);
                for (int i = 0; i < 5; i++) agg[i] += t[i];
            });
            scoreSum += ev.get(0)[0];
            costSum += cost(s);
            // One plus each other finisher with a higher score, or the same score in less time.
            // Against finishers on 95, 90 (faster) and 70, a user on 90 gets position 3.
            if (s != me && (ev.get(0)[0] > mine.get(0)[0] || ev.get(0)[0] == mine.get(0)[0] && cost(s) < cost(me))) position++;
        }
        int n = all.size();
        JsonArray rows = new JsonArray();
        // eval adds a key for every chapter holding a question of the paper or race, so each gets
        // a row even if the user answered nothing there.
        for (Map.Entry<Integer, float[]> e : mine.entrySet()) {
            if (e.getKey() == 0) continue;
            // With no finishers the totals fall back to zeros.
            float[] u = e.getValue(), t = sum.getOrDefault(e.getKey(), new float[5]);
            JsonObject o = new JsonObject();
            o.addProperty("CatalogId", e.getKey());
            o.add("CatalogTitle", nodes.get(e.getKey()).get("Title"));
            o.addProperty("UserAnswerScore", u[0]);
            o.addProperty("TotalAnswerScore", t[0]);
            o.addProperty("TotalSubQuestionCount", (int) u[2]);
            o.addProperty("UserSubAnswerCount", (int) u[3]);
            o.addProperty("UserCorrectCount", (int) u[4]);
            o.addProperty("TotalScore", u[1]);
            o.addProperty("TotalCorrectCount", (int) t[4]);
            o.addProperty("UserScoreRate", u[1] == 0 ? 0 : u[0] / u[1]);
            o.addProperty("UserCorrectRate", u[2] == 0 ? 0 : u[4] / u[2]);
            // The finishers' total score in the chapter over its full score times their number: a
            // chapter worth 10 with finishers on 6, 8 and 4 gives 18 / 30 = 0.6.
            o.addProperty("AverageScoreRate", n == 0 || u[1] == 0 ? 0 : t[0] / (u[1] * n));
            o.addProperty("AverageCorrectRate", n == 0 || u[2] == 0 ? 0 : t[4] / (u[2] * n));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("CatalogStats", rows);
        o.addProperty("JoinedCount", n);
        o.addProperty("AvgScore", n == 0 ? 0 : scoreSum / n);
        // Integer division, so the average cost drops any fraction of a second.
        o.addProperty("AvgCostSeconds", n == 0 ? 0 : costSum / n);
        o.addProperty("UserPosition", position);
        o.addProperty("UserScore", mine.get(0)[0]);
        o.addProperty("UserCostSeconds", cost(me));
        return o;
    }
}
