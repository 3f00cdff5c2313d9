package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.RoleRecharge;

/**
 * 角色充值
 */
public class MarketAdRoleRecharge extends RoleRecharge {}
