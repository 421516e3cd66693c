// Stand-in for Baidu's com.baidu.mapapi.search.sug.SuggestionResult: place names that match typed
// text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
    }

    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> allSuggestions) {
        super(error);
        this.allSuggestions = allSuggestions;
    }

    /** Null when nothing matched. */
    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
