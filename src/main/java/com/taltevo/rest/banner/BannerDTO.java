/*
 * Bean of a name, a router string and a poster path, serialized through StringHelper.toJsonString.
 */
package com.taltevo.rest.banner;

import com.taltevo.util.StringHelper;

/**
 * A launchpad banner: its name and the router it opens.
 */
public class BannerDTO {
    private String name;

    /**
     * Stored as given; this class does not parse or resolve it.
     */
    private String router;

    /**
     * A plain String path; no format is checked here.
     */
    private String posterPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
