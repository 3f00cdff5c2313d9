package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.AccountLogin;

/**
 * 登录
 */
public class MarketAdAccountLogin extends AccountLogin{}
