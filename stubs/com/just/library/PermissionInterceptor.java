// Stand-in for AgentWeb 2.x (com.just.library.PermissionInterceptor), not served here. a(url, permissions, action) =
// intercept: returning true means the app handles the page's permission request itself (AgentWeb then denies it).
package com.just.library;

public interface PermissionInterceptor {

    boolean a(String url, String[] permissions, String action);
}
