/*
 * String key names for account, role, server, product and payment parameters. GameSDK implements
 * this interface so adapters can use the names unqualified.
 */
package com.fenredor.syverio;

/**
 * 参数名称常量类
 */

public interface IConst {
    /**
     * ACCOUNT_Id is "accountId" and ACCOUNT_ID is "accountID". The keys differ only in the case of
     * the last letter, so they are not interchangeable.
     */
    String ACCOUNT_Id = "accountId";

    String BALANCE = "balance";

    String COUNT = "productCount";

    String ACCOUNT_ID = "accountID";

    String CURRENCY_NAME = "currencyName";

    /**
     * 总价格
     */
    String TOTAL_PRICE = "productTotalPrice";

    String PRICE_TITLE = "priceTitle";

    String CUSTOM_EXT = "ext";

    String ROLE_NAME = "roleName";

    /**
     * PRODUCT_DEC ("productDec") and PRODUCT_DESCRIPTION ("productDescription") are separate keys.
     */
    String PRODUCT_DEC = "productDec";

    String PRICE = "price";

    String PRODUCT_NAME = "productName";

    String ROLE_ID = "roleId";

    String CUSTOM_INFO = "customInfo";

    String AMOUNT = "amount";

    String PRODUCT_ID = "productId";

    String SERVER_ID = "serverId";

    String PRODUCT_DESCRIPTION = "productDescription";

    String SERVER_NAME = "serverName";

    String UID = "uId";
}
