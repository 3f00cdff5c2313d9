package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.AccountSignup;

/**
 * 注册
 */
public class MarketAdAccountSignup extends AccountSignup{}
