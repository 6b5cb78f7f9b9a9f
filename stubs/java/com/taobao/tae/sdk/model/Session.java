// Stand-in for the Taobao login SDK's Session (com.taobao.tae.sdk.model), which is not served on
// Maven Central: the signed-in session, holding its user.
package com.taobao.tae.sdk.model;

public class Session {
    private final User user;

    public Session(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
