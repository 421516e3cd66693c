/*
 * Progress of one download thread over a byte range of a URL; id, url, start and end are fixed by
 * the constructor and only finished changes.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 下载线程记录(thread_info表)
 */
public class ThreadInfo {
    private int id;
    private String url;
    private int start;
    /**
     * start, end and finished are int, so offsets above 2,147,483,647 do not fit.
     */
    private int end;
    private int finished;

    public ThreadInfo(int id, String url, int start, int end, int finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
