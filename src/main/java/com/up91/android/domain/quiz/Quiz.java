/*
 * Loads questions from the server and keeps them in a static file cache, keyed by the question id
 * as a decimal string. loadQuiz and loadQuizWithReplaceImg check the cache first and fall back to
 * loadQuizzes. loadQuizzes posts the ids, parses the JSON list with Gson, building sub-questions
 * with SubQuizDeserializer, and caches every result. loadQuizWithPreload first fetches the
 * uncached ids in the block of five around the requested position. loadQuizWithReplaceImg also
 * downloads the images referenced in the body and swaps their src values for local file paths.
 */
package com.up91.android.domain.quiz;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.util.Preconditions;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.FileCache;
import com.up91.common.android.cache.ICache;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.OperationFailException;
import com.up91.common.android.sdcard.SdCardStatus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Quiz implements Serializable {

    private static final String CACHE_NAME = "Quiz";

    private static final String IMG_PATH_CACHE_NAME = "IMGPATH";

    /**
     * Shared by every static loader; genKey makes the key, so question 42 is stored under "42".
     */
    private static FileCache<String, Quiz> sQuizCache = new FileCache<String, Quiz>(
            Config22.CACHE_PATH, CACHE_NAME);

    /**
     * Rebuilt on each image replacement when an SD card is present, and holds the body as it was
     * before its image sources were replaced.
     */
    private static ICache<String, String> imgPathCache;

    @SerializedName("Id")
    private int id;

    @SerializedName("ComplexBody")
    private String complexBody;

    @SerializedName("ComplexExplanation")
    private String complexExplanation;

    @SerializedName("BaseQuestionType")
    private int baseQuizType;

    @SerializedName("SubQuestions")
    private List<SubQuiz> subQuizzes;

    private static String genKey(int id) {
        return String.valueOf(id);
    }

    private static final long serialVersionUID = 8623724302220612622L;

    public int getId() {
        return id;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    /**
     * 返回复合题的解析及子题解析
     * 
     * @return
     */
    public String getExplanation() {
        String expl = null;
        // 50: 复合题
        if (50 == baseQuizType) {
            // For type 50 the result is complexExplanation followed by each sub-question's
            // explanation, each prefixed with its 1-based number and ended with <br />. For
            // example, two sub-questions with explanations a and b give complexExplanation +
            // 第1小题:a<br />第2小题:b<br />.
            StringBuilder sb = new StringBuilder(complexExplanation);
            for (int i = 0; i < subQuizzes.size(); i++) {
                SubQuiz subQuiz = subQuizzes.get(i);
                sb.append(String.format("第%d小题:", i + 1));
                sb.append(subQuiz.getExplanation());
                sb.append("<br />");
            }
            expl = sb.toString();
        } else {
            // Any other type uses only the first sub-question's explanation, so subQuizzes must
            // hold at least one entry.
            expl = subQuizzes.get(0).getExplanation();
        }
        return expl;
    }

    public int getBaseQuizType() {
        return baseQuizType;
    }

    public List<SubQuiz> getSubQuizzes() {
        return subQuizzes;
    }

    public boolean isObjective() {
        boolean isObjective = true;
        // Types 20 and 25 are the only ones reported as not objective; every other value,
        // including unknown ones, counts as objective.
        switch (baseQuizType) {
        case 20:
        case 25:
            isObjective = false;
            break;
        default:
            isObjective = true;
        }
        return isObjective;
    }

    public int getIndexOfChild(SubQuiz subQuiz) {
        // Returns -1 when the sub-question is not in this question's list.
        return subQuizzes.indexOf(subQuiz);
    }

    /**
     * Synchronized, so the lastKey comparison and the fetch run for one caller at a time. A
     * request for one id is always fetched. A request for several ids is fetched only when its key
     * differs from the previous call's, and a repeat returns null without any network call.
     */
    public static synchronized List<Quiz> loadQuizzes(int... ids) {
        Preconditions.validateNullArray("未指定题目ID", ids);
        String key = getKey(ids);
        List<Quiz> quizs = null;
        // compareKey is evaluated before the length test, so lastKey is updated even for single
        // ids. For example, calls with [3,4], [3,4] and then [5] fetch, skip, and fetch.
        if (compareKey(key) || ids.length == 1) {
            quizs = loadQuizFromRemote(ids);
            if (quizs != null && quizs.size() != 0) {
                for (Quiz q : quizs) {
                    sQuizCache.put(genKey(q.getId()), q);
                    System.out.println("quiz = " + q.getId());
                }
            }
        }
        return quizs;
    }

    /**
     * Key of the most recent loadQuizzes call; null until the first call.
     */
    private static volatile String lastKey;

    /**
     * Returns true and records curKey when it differs from lastKey. The first call always returns
     * true because lastKey starts as null.
     */
    private static boolean compareKey(String curKey) {
        if (!curKey.equals(lastKey)) {
            lastKey = curKey;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends an underscore after every id, so [12, 7] gives "12_7_". Order matters, so [7, 12] is
     * a different key.
     */
    private static String getKey(int[] ids) {
        if (ids == null) {
            return "";
        } else {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                key.append(ids[i]);
                key.append("_");
            }
            return key.toString();
        }
    }

    /**
     * Returns the cached question or fetches it on its own. Throws OperationFailException when the
     * fetch yields no question, including when loadQuizzes returns null.
     */
    public static Quiz loadQuiz(int id) {
        Quiz quiz = sQuizCache.get(genKey(id));
        if (quiz == null) {
            List<Quiz> quizs = loadQuizzes(id);
            if (quizs != null && quizs.size() > 0) {
                quiz = quizs.get(0);
            }
            if (quiz == null) {
                throw new OperationFailException();
            }
            sQuizCache.put(genKey(id), quiz);
        }
        return quiz;
    }

    public static Quiz loadQuizWithPreload(List<Integer> allIds, int position) {
        // Preloading first lets loadQuiz find the requested id in the cache when the block fetch
        // has succeeded.
        preloadQuizs(allIds, position);
        return loadQuiz(allIds.get(position));
    }

    private static void preloadQuizs(List<Integer> allIds, int nextIndex) {
        // The block of five is aligned to a multiple of five and clipped to the list size.
        // Position 7 in a list of 9 gives start 5 and end 9, which covers indexes 5 to 8.
        int startIndex = (nextIndex / 5) * 5;
        int endIndex = startIndex + 5 > allIds
                .size() ? allIds.size() : startIndex
                + 5;
        List<Integer> preloadIds = allIds.subList(startIndex, endIndex);

        List<Integer> loadIds = new ArrayList<Integer>();
        for (Integer id : preloadIds) {
            // Null ids and ids already cached are left out, so only missing questions are
            // requested; if all are cached, nothing is sent.
            if (id != null && sQuizCache.get(genKey(id)) == null) {
                loadIds.add(id);
            }
        }

        if (loadIds.size() > 0) {
            int[] array = new int[loadIds.size()];
            for (int i = 0; i < loadIds.size(); i++) {
                array[i] = loadIds.get(i);
            }
            loadQuizzes(array);
        }
    }

    /**
     * Memory entry limit passed to the image path cache builder.
     */
    static final int MEM_MAX_SIZE = 100;

    /**
     * 下载题目中的图片并替换图片地址
     * 
     * @param id
     * @return
     */
    public static Quiz loadQuizWithReplaceImg(int id) {
        // A cached question is returned untouched, so image replacement happens only on the call
        // that fetched it.
        Quiz quiz = sQuizCache.get(genKey(id));
        if (quiz == null) {
            List<Quiz> quizs = loadQuizzes(id);
            if (quizs != null && quizs.size() > 0) {
                quiz = quizs.get(0);
            }
            if (quiz == null) {
                throw new OperationFailException();
            }
            // 下载图片，并且替换图片地址
            String complex = quiz.getComplexBody();
            List<String> pics = getImgStr(complex);
            // Replacement runs only when the body has img sources and the download returns a map.
            if (pics.size() > 0) {
                Hashtable<String, String> imgFilePaths = downLoadImgFromRemote(
                        pics, id);
                if (imgFilePaths != null) {
                    // 替换图片地址
                    for (String oldImgPath : pics) {
                        // The lookup uses the exact src string, so a source is replaced only when
                        // the name the server sent back matches it.
                        if (imgFilePaths.get(oldImgPath) != null) {
                            complex = replaceImgSrc(complex, oldImgPath,
                                    imgFilePaths.get(oldImgPath));
                        }
                    }
                    // Without an SD card the body keeps its remote sources. With one, the original
                    // body is saved under the question id before the field is overwritten.
                    if (SdCardStatus.hasSdCard()) {
                        imgPathCache = new CacheBuilder<String, String>()
                                .setCacheName(IMG_PATH_CACHE_NAME)
                                .setDiskPath(Config22.CACHE_PATH)
                                .setMemMaxSize(MEM_MAX_SIZE)
                                .setType(CacheBuilder.CacheType.DEFAULT_L2)
                                .create();
                        imgPathCache.put(genKey(id), quiz.complexBody);
                        quiz.complexBody = complex;
                    }
                }
            }
            // Cached whether or not its images were replaced.
            sQuizCache.put(genKey(id), quiz);
        }
        return quiz;
    }

    private static Hashtable<String, String> downLoadImgFromRemote(
            List<String> pics, int id) {
        // The cast throws ClassCastException unless the registered server is an
        // UpImageClientHelper.
        UpImageClientHelper upImageClientHelper = (UpImageClientHelper) UpImageClientHelper
                .getServer();
        Params params = new Params();
        // Each src goes into picUrls. The id is not sent as a parameter; it only names the local
        // directory for the images.
        for (String pic : pics) {
            params.put("picUrls", pic);
        }
        return upImageClientHelper.doGetImgs("/pic/get", params, null, id);
    }

    /**
     * 正则匹配html的img标签，返回img的src属性值
     * 
     * @param htmlStr
     * @return img 图片路径
     */
    private static List<String> getImgStr(String htmlStr) {
        // Finds each img tag, then each src value inside it. A value stops at a double quote, > or
        // whitespace, so <img src="a/b.png" /> yields a/b.png. The list is empty when nothing
        // matches.
        String img = "";
        List<String> pics = new ArrayList<String>();
        Pattern p_image;
        Matcher m_image;

        // 匹配<img></img>标签
        String regEx_img = "<img.*src=(.*?)[^>]*?>"; // 图片链接地址
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 匹配<img>中的src数据
            img = m_image.group();
            Matcher m = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        return pics;
    }

    /**
     * @param src
     *            题目内容
     * @param base
     *            原图片地址
     * @param target
     *            本地图片路径
     */
    private static String replaceImgSrc(String src, String base, String target) {
        // Replaces only the first literal occurrence. Pattern.quote and quoteReplacement stop
        // regex characters in the URL, and $ or \ in the path, from being interpreted.
        return src.replaceFirst(Pattern.quote(base), Matcher.quoteReplacement(target));
    }

    /**
     * Puts each id under questionIds, posts to the server and parses the reply as a list of Quiz,
     * with each SubQuiz built by SubQuizDeserializer.
     */
    private static List<Quiz> loadQuizFromRemote(int... ids) {
        Params params = new Params();
        for (int id : ids) {
            params.put("questionIds", id);
        }
        String json = UPServer.getServer().doPost("/%d/question/list", params);
        Type type = new TypeToken<List<Quiz>>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(SubQuiz.class,
                new SubQuizDeserializer()).create();
        List<Quiz> quizs = gson.fromJson(json, type);
        return quizs;
    }
}
