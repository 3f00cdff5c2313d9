package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.CustomEvent;

/**
 * 自定义事件
 */
public class MarketAdCustomEvent extends CustomEvent{}
