/*
 * Text utilities built on java.util.regex: pulling image addresses out of HTML whose quotes are
 * backslash-escaped, removing backslashes, and replacing the first match of a pattern. replaceStr
 * runs its pattern through handleBackSlash first, so a backslash in the pattern matches a literal
 * backslash.
 */
package com.up91.common.android.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper
{

    /**
     * 获取一段中的所有img对应的url
     * 
     * @param htmlStr
     * @return
     */
    public static List<String> getImgStr(String htmlStr)
    {
        List<String> pics = new ArrayList<String>();
        String                            img       = "";
        Pattern                           p_image;
        Matcher                           m_image;

        // The pattern needs a literal backslash right after src=, then an optional quote. The lazy
        // group stops at a backslash-quote, at > or at whitespace. For src=\"a.png\" the group is
        // a.png, while a plain src="a.png" gives no match.
        String regEx_img = "src=\\\\\"?(.*?)(\\\\\"|>|\\s+)"; // 图片链接地址
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find())
        {
            img = m_image.group(1);
            pics.add(img);
        }
        return pics;
    }

    /**
     * 去掉\
     */
    public static String wipeBackslash(String imgUrl)
    {
        Pattern pat = Pattern.compile("\\\\");
        Matcher mach = pat.matcher(imgUrl);
        if (mach.find())
        {
            return mach.replaceAll("");
        }
        return imgUrl;
    }

    /**
     * 替换字符串
     * 
     * @param old
     *            旧的字符串
     * @param fresh
     *            要替换的字符串
     * @param content
     *            来源
     * @return
     */
    public static String replaceStr(String old, String fresh, String content)
    {
        Pattern pattern = Pattern.compile(handleBackSlash(old));
        Matcher matcher = pattern.matcher(content);
        String returnStr = content;
        if(matcher.find())
        {
            boolean suc = false;
            boolean retried = false;
            while(!suc)
            {
                try
                {
                    // Only the first match is replaced. fresh is read as a replacement string, so
                    // $ and backslash in it keep their Matcher meaning.
                    returnStr = matcher.replaceFirst(fresh);
                    suc = true;
                }
                catch (OutOfMemoryError e)
                {
                    // One retry is made after a collection and a three-second pause. A second
                    // OutOfMemoryError is thrown to the caller.
                    if (retried)
                    {
                        throw e;
                    }
                    retried = true;
                    e.printStackTrace();
                    System.out.println("OOM! : " + content + " .fresh: " + fresh);
                    System.gc();
                    try
                    {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                    System.gc();
                }
            }

        }

        return returnStr;
    }

    /**
     * replace \ for \\	
     */
    private static String handleBackSlash(String old)
    {
        Pattern pattern = Pattern.compile("\\\\");
        Matcher matcher = pattern.matcher(old);
        String returnStr = old;
        if(matcher.find())
        {
            // In the replacement each pair of backslashes stands for one, so every backslash
            // becomes two and a\b turns into a\\b.
            returnStr = matcher.replaceAll("\\\\\\\\");
        }
        return returnStr;
    }

}
