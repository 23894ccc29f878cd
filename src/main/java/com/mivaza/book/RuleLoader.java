/*
 * Reads a JSON list of host rules once and looks up the entries for a given host. findHosts loads
 * the rules lazily into a static list on first use. A cached rule file under the app cache
 * directory is preferred, and the bundled asset is read otherwise. Lookup is an exact,
 * case-sensitive string match and may return several entries or none.
 */
package com.mivaza.book;

import android.content.Context;
import android.content.res.AssetManager;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.mivaza.book.bean.RuleJson360Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RuleLoader {

    /**
     * Null until the first findHosts call. loadRules sets it to an empty list before reading, so a
     * failed read leaves it empty rather than null, and later calls do not try again.
     */
    private static List<RuleJson360Bean.HostsBean> hosts;

    private static void loadRules(Context context) {
        hosts = new ArrayList<>();
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        String bookRuleFilePath = "book360rule.json";
        String bookRuleCachePath = "rulejson";
        try {
            File cacheRuleFile = new File(context.getCacheDir() + File.separator + bookRuleCachePath, bookRuleFilePath);
            //判断是否有缓存资源文件
            if (cacheRuleFile.exists() && cacheRuleFile.isFile()) {
                bufferedReader = new BufferedReader(new FileReader(cacheRuleFile));
            } else {
                AssetManager mAssetManager = context.getAssets();
                InputStream stream = mAssetManager.open("trans_rule.json");
                bufferedReader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            }
            String line = "";
            // Lines are joined without newline separators; Gson needs no whitespace between JSON
            // tokens, so the joined text still parses.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            RuleJson360Bean bean = new Gson().fromJson(sb.toString(), RuleJson360Bean.class);
            if (bean != null) {
                hosts = bean.getHosts();
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Returns a new list on each call, so callers can change it without altering the loaded rules.
     */
    public static ArrayList<RuleJson360Bean.HostsBean> findHosts(Context context, String host) {
        if (hosts == null) {
            loadRules(context);
        }
        ArrayList<RuleJson360Bean.HostsBean> matchingHosts = new ArrayList<>();
        for (RuleJson360Bean.HostsBean hb : hosts) {
            if (hb.getHost().equals(host)) {
                matchingHosts.add(hb);
            }
        }
        return matchingHosts;
    }

}
