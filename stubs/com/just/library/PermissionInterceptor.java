// Stand-in for AgentWeb 2.x (com.just.library.PermissionInterceptor), not served here. intercept(url, permissions, action):
// returning true means the app handles the page's permission request itself (AgentWeb then denies it).
package com.just.library;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
