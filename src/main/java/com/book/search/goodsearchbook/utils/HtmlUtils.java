/*
 * Turns fetched web pages into chapter files stored on the device. parseContent looks up host
 * rules through RuleLoader and takes the highest-priority rule set. applyRules then narrows the
 * HTML with "include between", "exclude between" and "exclude match" steps and swaps paragraph and
 * line-break tags for paragraphSeparator. writeChapterHtml splits on that marker, or on fallback
 * newline or space patterns, and writes one styled paragraph per piece to
 * book/<sign>/<chapterId>.html under the app's files directory. extractText is a separate
 * XPath-based extractor, and saveHtmlFile and writeXmlFile write raw content or a title-only page.
 */
package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.mivaza.book.RuleLoader;
import com.mivaza.book.bean.RuleJson360Bean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import us.codecraft.xsoup.Xsoup;

public class HtmlUtils {

    /**
     * 提取指定标签的内容，可选去掉其中的链接标签
     */
    public static String extractText(String html, String rule, boolean isRemoveHrefTag) {
        // Empty html gives "", and an empty rule returns html untouched with no tag cleanup.
        // Otherwise the rule is an XPath expression evaluated by Xsoup, and the inner HTML of all
        // matches is joined. Any parse or evaluation error sets the result to "" before the tag
        // replacements run.
        if (TextUtils.isEmpty(html))           html = "";
        else if (TextUtils.isEmpty(rule))           ;
        else {
            try {
                Document doc = Jsoup.parse(html);
                Elements elements = Xsoup.compile(rule).evaluate(doc).getElements();
                html = elements.html();
                if (isRemoveHrefTag) {
                    Document linkDoc = Jsoup.parse(html);
                    Elements links = linkDoc.getElementsByTag("a");
                    for (Element link : links) {
                        Log.e("HtmlParse", link.outerHtml());
                        // Each link's outer HTML is removed. Then, once per link, the first "&"
                        // and the first "amp;" anywhere in the string are dropped, not necessarily
                        // those inside that link.
                        html = html.replace(link.outerHtml(), "")
                                .replaceFirst("&", "")
                                .replaceFirst("amp;", "");
                    }
                    html = html.replace("热门:", "");
                }
            } catch (Exception e) {
                html = "";
            }
            // Each paragraph tag and <br> becomes two spaces, and &nbsp; entities are deleted.
            html = html.replaceAll("<p>", "  ")
                    .replaceAll("</p>", "  ")
                    .replaceAll("<br>", "  ")
                    .replaceAll("&nbsp;", "")
                    ;
        }
        return html;
    }

    /**
     * applyRules writes this marker in place of paragraph and line-break tags, and
     * writeChapterHtml checks for it first as the paragraph delimiter, so both must see the same
     * value.
     */
    private static String paragraphSeparator = "!9#8@7~6";
    /**
     * Overwrites the file from getChapterFile and returns its absolute path, or "" if writing
     * fails. The body is split on the first delimiter found, in this order: the marker, a blank
     * CRLF line, "\n\n\t", a newline, <br>, full-width spaces, then four, three, two and one ASCII
     * space. Text containing none of them is written as one unwrapped block.
     */
    public static String writeChapterHtml(Context context, String bookSign, long chapterId, String sectionTitle, String content) {
        File chapterFile = getChapterFile(context, bookSign, chapterId);
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(chapterFile));

            String xmlDeclaration = "<?xml version=" + "\"" +"1.0" + "\""+ " encoding="+ "\"" +"utf-8"+ "\"" + "?>";
            out.write(xmlDeclaration + "<html><body>");
            // 章节标题以大写形式写入
            out.write("<h1>" + String.format( "<div>\n" +
                            "    <div style=\"margin: 5px 0;\">\n" +
                            "        <div style=\"padding-bottom: 5px;\">\n" +
                            "            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n" +
                            "                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n" +
                            "                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%S</h4> </span>\n" +
                            "                </div>\n" +
                            "            </div>\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "</div>"
                    , sectionTitle) + "</h1>\n");
            out.write("<hr>\n");

            // Trimming first means whitespace at the ends cannot pick a delimiter; "  abc" with no
            // inner spaces is written as a single block.
            String fmCont = content.trim();
            // The marker is checked first, so output of applyRules is split on it even when it
            // also contains newlines.
            if (fmCont.contains(paragraphSeparator)) {
                String[] split = fmCont.split(paragraphSeparator);
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("\r\n\r\n")) {
                String[] split = fmCont.split("\\r\\n\\r\\n");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("\n\n\t")){
                String[] split = fmCont.split("\\n\\n\\t");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("\n")) {
                String[] split = fmCont.split("\\n");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("<br>")) {
                // <br> becomes four spaces and the text is split on four spaces, so four-space
                // runs already in the text also start new paragraphs.
                fmCont = fmCont.replaceAll("<br>", "    ");
                String[] split = fmCont.split("    ");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("　　 ")) {
                String[] split = fmCont.split("　　");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("    ")) {
                String[] split = fmCont.split("    ");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("   ")) {
                String[] split = fmCont.split("   ");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains("  ")) {
                String[] split = fmCont.split("  ");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            } else if (fmCont.contains(" ")) {
                String[] split = fmCont.split(" ");
                for (String s : split) {
                    out.write("<p style=\"letter-spacing: 5px; \">" + s + "</p>\n");
                }
            }
            else {
                out.write(fmCont);
            }

            out.write("</body></html>");
            out.flush();
            out.close();

        } catch (IOException e1) {
            e1.printStackTrace();
            return "";
        }

        return chapterFile.getAbsolutePath();
    }

    /**
     * Returns "" for empty HTML. The raw HTML comes back unchanged when the host is empty or
     * RuleLoader finds no rule sets for it. Otherwise the sets are sorted by descending pri and
     * only the first one is applied.
     */
    public static String parseContent(Context context, String rawHtmlString, String host) {
        if (TextUtils.isEmpty(rawHtmlString)) {
            Log.e("HtmlParse", "html == 为空");
            return "";
        }
        if (TextUtils.isEmpty(host)) {
            Log.e("HtmlParse", "host为空");
            return rawHtmlString;
        }
        ArrayList<RuleJson360Bean.HostsBean> listHost = RuleLoader.findHosts(context, host);
        if (listHost == null || listHost.size() <= 0) {
            return rawHtmlString;
        }

        final int index = 0;
        if (listHost != null && listHost.size() > 1) {
            //对数据集合排序，根据pri的值
            Collections.sort(listHost, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    RuleJson360Bean.HostsBean hostsBeanB = (RuleJson360Bean.HostsBean) o2;
                    RuleJson360Bean.HostsBean hostsBeanA = (RuleJson360Bean.HostsBean) o1;

                    return (compareByPriority(hostsBeanA, hostsBeanB));

                }

                public int compareByPriority(RuleJson360Bean.HostsBean beanA, RuleJson360Bean.HostsBean beanB) {
                    // Subtracting A's priority from B's sorts in descending order. With pri 5 for
                    // A and 9 for B, the result is 4, which is positive, so B comes first.
                    return beanB.getPri() - beanA.getPri();
                }
            });
        }
        rawHtmlString = applyRules(rawHtmlString, listHost.get(index));
        return rawHtmlString;
    }

    /**
     * Applies the set's rules in list order, each to the previous rule's result, and ignores
     * unknown rule names. A null set, or a null or empty rule list, returns the text without the
     * final marker substitution.
     */
    private static String applyRules(String originalText, RuleJson360Bean.HostsBean rule) {
        if (rule == null) {
            return originalText;
        } else {
            Log.e("HtmlParse", rule.toString());
        }
        List<RuleJson360Bean.HostsBean.RulesBean> rules = rule.getRules();
        String toShow = originalText;
        if (rules == null || rules.isEmpty()) {
            return toShow;
        }

        for (int i = 0; i < rules.size(); i++) {
            RuleJson360Bean.HostsBean.RulesBean oneRule = rules.get(i);
            switch (oneRule.getName()) {
                // Keeps only the text between the first match of params[0] and the first match of
                // params[1] after it, with both matches excluded. For example,
                // "xx<div>body</div>yy" with "<div>" and "</div>" gives "body". If either match is
                // missing or the span between them is empty, the text is left unchanged.
                case "include between":
                    Matcher beginBetweenMatcher = Pattern.compile(oneRule.getParams().get(0)).matcher(toShow);
                    if (beginBetweenMatcher.find()) {
                        int startIndex = beginBetweenMatcher.end();
                        Pattern endPattern = Pattern.compile(oneRule.getParams().get(1));
                        Matcher endMatcher = endPattern.matcher(toShow);
                        int endIndex = 0;
                        if (endMatcher.find(startIndex)) {
                            endIndex = endMatcher.start();
                        }
                        if (endIndex > startIndex) {
                            toShow = toShow.substring(startIndex, endIndex);
                        }
                    }
                    break;
                case "exclude between":
                    Log.e("HtmlParse", "exclude between : 剔除中间的");
                    if (!TextUtils.isEmpty(toShow)) {
                        // params[2] is the repeat count. A number removes that many spans, and at
                        // least one even for 0 or negatives; 3 runs with a = 0, 1, 2 and stops
                        // when a + 1 reaches 3. "n" repeats until no start and end pair remains,
                        // and any other non-number removes one span.
                        String excludeN = oneRule.getParams().get(2);
                        try {
                            int excludeNum = Integer.parseInt(excludeN);

                            // 至少剔除一次
                            for (int a = 0; ; a++) {
                                if (TextUtils.isEmpty(toShow)) {
                                    break;
                                }
                                toShow = excludeBetween(toShow, oneRule.getParams().get(0), oneRule.getParams().get(1));
                                if (a + 1 >= excludeNum) break;
                            }
                            // This break leaves the switch, so the fallback in the catch block
                            // only runs when the count cannot be parsed.
                            break;
                        } catch (Exception e) {
                            if (excludeN.equals("n")) {
                                boolean isHave = true;
                                // Removal repeats until the text is empty, params[0] no longer
                                // matches, or no params[1] match follows the start match.
                                while (isHave) {
                                    if (!TextUtils.isEmpty(toShow)) {
                                        toShow = excludeBetween(toShow, oneRule.getParams().get(0), oneRule.getParams().get(1));
                                        Matcher startMatcher = Pattern.compile(oneRule.getParams().get(0)).matcher(toShow);
                                        if (startMatcher.find()) {
                                            int startEndIndex = startMatcher.end();
                                            Pattern endPattern = Pattern.compile(oneRule.getParams().get(1));
                                            Matcher endMatcher = endPattern.matcher(toShow);
                                            if (!endMatcher.find(startEndIndex)) {
                                                isHave = false;
                                            }
                                        } else {
                                            isHave = false;
                                        }
                                    } else {
                                        isHave = false;
                                    }
                                }
                            } else {
                                toShow = excludeBetween(toShow, oneRule.getParams().get(0), oneRule.getParams().get(1));
                            }
                        }
                    }
                    break;
                // params[0] is a regex whose matches are deleted one at a time, and params[1] is
                // the count limit handled by excludeMatches.
                case "exclude match":
                    if (!TextUtils.isEmpty(toShow)) {
                        toShow = excludeMatches(toShow, oneRule.getParams().get(0), oneRule.getParams().get(1));
                    }
                    break;
            }
        }

        // Paragraph tags, <br>, and runs of self-closing <br/> or <br /> tags all become the
        // marker that writeChapterHtml splits on. &nbsp; entities are removed.
        if (!TextUtils.isEmpty(toShow)) {
            toShow = toShow.replaceAll("<p>", paragraphSeparator)
                    .replaceAll("</p>", paragraphSeparator)
                    .replaceAll("<br>", paragraphSeparator)
                    .replaceAll("((<br\\s+)/>|(<br\\s?/>))+", paragraphSeparator) //br
                    .replaceAll("&nbsp;", "");
        }

        return toShow;
    }

    /**
     * Removes one span running from the first start match through the end of the first end match
     * after it, with both delimiters removed too. For example, "a[x]b" with "\\[" and "\\]" gives
     * "ab". Without such a pair, the text is returned unchanged.
     */
    private static String excludeBetween(String toShow, String startRegex, String endRegex) {
        Pattern startPattern = Pattern.compile(startRegex);
        Matcher startMatcher = startPattern.matcher(toShow);
        if (startMatcher.find()) {
            int startIndex = startMatcher.start();
            int startEndIndex = startMatcher.end();
            Pattern endPattern = Pattern.compile(endRegex);
            Matcher endMatcher = endPattern.matcher(toShow);
            int endIndex = 0;
            if (endMatcher.find(startEndIndex)) {
                endIndex = endMatcher.end();
            }
            if (endIndex > startIndex) {
                toShow = toShow.substring(0, startIndex) + toShow.substring(endIndex);
            }
        }
        return toShow;
    }

    /**
     * A numeric maxCountText removes at most that many matches, and 0 or less removes none. A
     * non-numeric value removes every match. The matcher is rebuilt after each replaceFirst
     * because each replacement produces a new string.
     */
    private static String excludeMatches(String toShow, String matchPattern, String maxCountText) {
        Pattern pattern = Pattern.compile(matchPattern);
        Matcher matcher = pattern.matcher(toShow);
        try {
            int maxCount = Integer.parseInt(maxCountText);
            int removedCount = 0;

            while (true) {
                if (matcher.find()) {
                    if (removedCount < maxCount) {
                        toShow = matcher.replaceFirst("");
                        matcher = pattern.matcher(toShow);
                        removedCount++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }

            }
        } catch (Exception e) {
            while (true) {
                if (matcher.find()) {
                    if (TextUtils.isEmpty(toShow)) {
                        break;
                    } else {
                        toShow = matcher.replaceFirst("");
                        matcher = pattern.matcher(toShow);
                    }
                } else {
                    break;
                }
            }
        }
        return toShow;
    }

    /**
     * 章节存放绝对路径
     */
    @NonNull
    public static File getChapterFile(Context context, String sign, long chapterId) {
        // Creates the book directory and an empty chapter file if either is absent. A failure to
        // create the file is only printed, and the File is still returned.
        File dir = getBookDir(context, sign);
        File chapterFile = new File(dir, chapterId + ".html");
        if(!chapterFile.exists()) {
            try {
                chapterFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chapterFile;
    }

    /**
     * 书存放绝对路径
     */
    public static File getBookDir(Context context, String sign) {
        // sign is used as-is as a subdirectory name under the book root, which is created with any
        // missing parents.
        File file = new File(getBookRootDir(context) + File.separator + sign);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getBookRootDir(Context context) {
        // The root is <filesDir>/book in the app's internal storage and is created on first use.
        File rootDir = new File(context.getFilesDir() + File.separator + "book");
        if (!rootDir.exists()) rootDir.mkdirs();

        return rootDir;
    }

    public static String saveHtmlFile(Context context, String sign, String sectionTitle, String textContent) {
        // The file name here comes from sectionTitle, unlike getChapterFile. isWithin rejects sign
        // or title values that resolve outside the book root, such as a title containing "../",
        // and the method then returns "". It also returns "" if the write fails.
        File bookDir = new File(getBookRootDir(context) + File.separator + sign);
        File chapterFile = new File(bookDir, sectionTitle + ".html");
        try {
            if (!isWithin(getBookRootDir(context), bookDir) || !isWithin(bookDir, chapterFile)) {
                throw new IOException("Invalid chapter file path: " + chapterFile.getPath());
            }
            if (!bookDir.exists()) bookDir.mkdirs();
            if (!chapterFile.exists()) chapterFile.createNewFile();
            BufferedWriter out = new BufferedWriter(new FileWriter(chapterFile));
            out.write(textContent);

            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return chapterFile.getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. Appending the separator
     * keeps a sibling such as book2 from counting as inside book.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Returns false for an empty path or an IOException. Otherwise it overwrites the file with a
     * page holding only the wrapped title.
     */
    public static boolean writeXmlFile(String title, String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;

        File file = new File(filePath);
        try {
            if (!file.exists()) file.createNewFile();
            BufferedWriter out = new BufferedWriter(new FileWriter(filePath));

            String xmlDeclaration = "<?xml version="+ "\"" +"1.0" + "\""+ " encoding="+ "\"" +"utf-8"+ "\"" + "?>";

            out.write(xmlDeclaration + "<html><body>");

            out.write("<h1>" + wrapTitle(title) + "</h1>");
            out.write("</body></html>");

            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same markup as the title block in writeChapterHtml, but %s keeps the title's case instead of
     * uppercasing it.
     */
    public static String wrapTitle(String title) {
        return String.format( "<div>\n" +
                        "    <div style=\"margin: 5px 0;\">\n" +
                        "        <div style=\"padding-bottom: 5px;\">\n" +
                        "            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n" +
                        "                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n" +
                        "                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%s</h4> </span>\n" +
                        "                </div>\n" +
                        "            </div>\n" +
                        "        </div>\n" +
                        "    </div>\n" +
                        "</div>"
                , title);
    }

}
