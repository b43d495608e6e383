package com.tencent.aisee.proguard;

import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.network.model.Member;
import com.tencent.aisee.network.response.HttpResult;

import h.b0;
import h.d0;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * 获取成员列表
     */
    @k.s.e_2("/members")
    e.b.e_2<HttpResult<List<Member>>> getMembers(@k.s.r Map<String, String> queryMap);

    /**
     * 获取问题分类列表
     */
    @k.s.e_2("/levels")
    e.b.e_2<HttpResult<List<Category>>> getLevels(@k.s.r Map<String, String> queryMap);

    /**
     * 发送反馈
     */
    @k.s.l_2("/feedbacks")
    e.b.e_2<d0> postFeedback(@k.s.a_2 b0 body, @k.s.r Map<String, String> queryMap);

    @k.s.l_2("/custom")
    e.b.e_2<d0> postCustom(@k.s.a_2 b0 body, @k.s.r Map<String, String> queryMap);

    /**
     * 上传文件
     */
    @k.s.l_2("/upload")
    e.b.e_2<d0> uploadFile(@k.s.a_2 h.w body, @k.s.r Map<String, String> queryMap);

    /**
     * 上传用户反馈需要上传的附件
     */
    @k.s.l_2("/upload-attach")
    e.b.e_2<d0> uploadAttachment(@k.s.a_2 h.w body, @k.s.r Map<String, String> queryMap);

    @k.s.l_2("/upload_secfilter")
    e.b.e_2<d0> uploadSecFilter(@k.s.a_2 h.w body, @k.s.r Map<String, String> queryMap);

}
