package com.fenredor.syverio.data.ad.model;

import com.fenredor.syverio.data.client.model.DeviceConnect;

/**
 * 激活
 */
public class MarketAdDeviceConnect extends DeviceConnect {}
