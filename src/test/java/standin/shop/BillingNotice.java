package standin.shop;

/**
 * Test-only: the payment service's "paid" notice for an order paid by WeChat, Alipay or UnionPay.
 * The billing stand-in itself never sends it; tests that need a paid order do.
 */
public final class BillingNotice {

    private BillingNotice() {
    }

    public static void paid(ShopState state, String orderId) {
        synchronized (state) {
            state.paid(state.order(orderId), "billing");
        }
    }
}
