/*
 * Scores how closely a spoken title or artist matches each name in a list and picks the best one.
 * Both strings are first normalized: lowercased, with whitespace and punctuation removed. The
 * length of their longest common subsequence is then turned into a 0–100 score, measured either
 * against both lengths or against the query alone. best walks the list and keeps the highest score
 * at or above MIN_SCORE. The public methods return either that score with its index or the
 * matching name itself.
 */
package com.sydalix;

import java.util.List;
import java.util.Locale;

/**
 * 语音识别出的歌名/歌手与列表中名称的模糊匹配。
 * 比较前去掉空白和标点并转小写；相似度以最长公共子序列计（0~100），低于 MIN_SCORE 视为不匹配。
 */
public class TitleMatcher {
    static final int MIN_SCORE = 60;

    private static String normalize(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[\\s\\p{Punct}\\p{P}]", "");
    }

    /**
     * Computes the longest common subsequence length using two rolling rows of size b.length()+1.
     * After each row the arrays swap, so the finished row ends up in prev. For example, "abcd" and
     * "acd" give 3.
     */
    private static int lcs(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = a.charAt(i - 1) == b.charAt(j - 1) ? prev[j - 1] + 1 : Math.max(prev[j], cur[j - 1]);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    /** 双向相似度：公共部分占两者总长的比例 */
    static int twoSided(String query, String name) {
        String q = normalize(query), n = normalize(name);
        if (q.isEmpty() || n.isEmpty()) return 0;
        // Example: query "abc" against name "abcdef" has an lcs of 3, giving 200*3/9 = 66, which
        // passes MIN_SCORE.
        return 200 * lcs(q, n) / (q.length() + n.length());
    }

    /** 单向相似度：说出的内容有多少出现在名称中 */
    static int oneSided(String query, String name) {
        String q = normalize(query), n = normalize(name);
        if (q.isEmpty() || n.isEmpty()) return 0;
        // The same pair scores 100*3/3 = 100 here, since every character of the query appears in
        // the name.
        return 100 * lcs(q, n) / q.length();
    }

    /** 返回 {得分, 下标}；没有达到 MIN_SCORE 的名称时得分为 0 */
    private static int[] best(String query, List<String> names, boolean twoSided) {
        int[] result = new int[2];
        if (names == null) return result;
        for (int i = 0; i < names.size(); i++) {
            int score = twoSided ? twoSided(query, names.get(i)) : oneSided(query, names.get(i));
            // 单向得分相同时取较短（多余字少）的名称
            if (score >= MIN_SCORE && (score > result[0]
                    || (score == result[0] && normalize(names.get(i)).length() < normalize(names.get(result[1])).length()))) {
                // When scores tie, the name that is shorter after normalizing wins; if the lengths
                // are also equal, the earlier index stays.
                result[0] = score;
                result[1] = i;
            }
        }
        return result;
    }

    public static int[] getDoubleOptString(String title, List<String> names) {
        return best(title, names, true);
    }

    public static int[] getBastOptString(String title, List<String> names) {
        return best(title, names, false);
    }

    /** 与歌名最相近的名称（双向），没有时为 null */
    public static String getMusOptString(String title, List<String> names) {
        int[] r = best(title, names, true);
        // A score of 0 means no name reached MIN_SCORE, since any kept score is at least 60.
        return r[0] == 0 ? null : names.get(r[1]);
    }

    /** 包含所说内容最多的名称（单向），没有时为 null */
    public static String getOptString(String title, List<String> names) {
        int[] r = best(title, names, false);
        return r[0] == 0 ? null : names.get(r[1]);
    }
}
