/*
 * Non-instantiable holder whose only declared member is its private constructor.
 */
package app.pay.unionpay;

public final class UnionPayUtils {
    private UnionPayUtils() {
    }
}
