// Stand-in for the Alipay payment SDK, a billing service that cannot be had here: it takes the
// order and answers unpaid, so nothing is ever charged and no coins follow from it.
package payment;

public class AlipayStandIn {

    /**
     * Pays the order; true only once the payment went through, which never happens here.
     */
    public static boolean pay(String orderId, String subject, float price) {
        return false;
    }
}
