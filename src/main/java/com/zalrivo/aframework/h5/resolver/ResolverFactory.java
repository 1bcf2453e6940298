/*
 * Supplies one shared, lazily built list of scheme resolvers, seeded with a map resolver when
 * first requested.
 */
package com.zalrivo.aframework.h5.resolver;

import com.zalrivo.aframework.h5.resolver.scheme.BaiduMapResolver;
import com.zalrivo.aframework.h5.resolver.scheme.ISchemeResolver;

import java.util.ArrayList;
import java.util.List;

public class ResolverFactory {

    List<ISchemeResolver> schemeResolverList = new ArrayList<ISchemeResolver>();

    /**
     * Returns the live list itself, so resolvers a caller adds are seen by every later caller.
     */
    public List<ISchemeResolver> getSchemeResolverList() {
        return schemeResolverList;
    }

    private ResolverFactory() {
        schemeResolverList.add(new BaiduMapResolver());
    }

    public static ResolverFactory resolver() {
        return SingletonInnerHolder.instance;
    }

    static class SingletonInnerHolder {
        static ResolverFactory instance = new ResolverFactory();
    }

}
