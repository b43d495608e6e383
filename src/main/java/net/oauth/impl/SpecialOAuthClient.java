package net.oauth.impl;

import net.oauth.OAuthClient;

/**
 * 专用的用户授权验证信息，继承自 {@link OAuthClient}
 */
public class SpecialOAuthClient extends OAuthClient {
}
