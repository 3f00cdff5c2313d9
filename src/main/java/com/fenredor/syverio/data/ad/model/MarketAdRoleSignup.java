package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.RoleSignup;

/**
 * 注册
 */
public class MarketAdRoleSignup extends RoleSignup {}
