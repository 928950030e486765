package com.torritor.android.util;

import static org.junit.Assert.assertEquals;

import com.torritor.android.http.ExtendNameValuePair;

import java.net.URLEncoder;

import org.junit.Test;

public class UrlUtilsTest {

    @Test
    public void encodesEachNameAndValueOnceMore() throws Exception {
        ExtendNameValuePair[] params = {
                new ExtendNameValuePair("moduleName", "trcuk"),
                new ExtendNameValuePair("state", URLEncoder.encode("0,2", "utf-8")),
                new ExtendNameValuePair("name", "京A"),
                new ExtendNameValuePair("page.pageNo", 2),
                new ExtendNameValuePair("remark", (String) null)};
        assertEquals("moduleName=trcuk&state=0%252C2&name=%E4%BA%ACA&page.pageNo=2&remark=",
                UrlUtils.encodeParameters(params));
    }
}
