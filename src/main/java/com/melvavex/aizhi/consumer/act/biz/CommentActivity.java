package com.melvavex.aizhi.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCommentActivity;

/**
 * handle commenting, comments, including commenting to dh
 */
public class CommentActivity extends BaseCommentActivity {}
