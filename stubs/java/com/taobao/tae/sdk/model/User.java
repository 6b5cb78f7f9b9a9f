// Stand-in for the Taobao login SDK's user model (com.taobao.tae.sdk.model), which is not served
// on Maven Central: the signed-in user's id.
package com.taobao.tae.sdk.model;

public class User {
    public String id;
}
