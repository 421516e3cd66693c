// Stand-in for Umeng's com.umeng.socialize.bean.SocializeEntity: the share session a completed
// share reports.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
