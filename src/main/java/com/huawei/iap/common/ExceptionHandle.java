/*
 * Turns an exception from an IAP call into a short Toast message and reports back whether the
 * caller has more to do. IapApiException status codes are switched on and each maps to its own
 * message. The not-logged-in case also starts the login resolution flow. Any other exception gets
 * a generic message and its text is logged.
 */
package com.huawei.iap.common;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;

/**
 * 作为一个demo 这里就简单的提示一下错误信息，但实际业务开发中，需要针对各种错误有更详细的处理，结合自己的业务去分析错误原因。
 */
public class ExceptionHandle {
    /**
     * Return value meaning the error needs no further action from the caller.
     */
    public static final int SOLVED = 0;

    /**
     * 错误处理函数
     *
     * @param activity
     * @param e
     * @return 如果不等于0，就需要针对贵应该返回码有更准确的提示和解决方案，结合Kit服务端自己分析问题
     */
    public static int handle(Activity activity, Exception e) {
        // Only IapApiException carries an IAP status code; every other exception takes the else
        // branch.
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            Log.i(TAG, "returnCode: " + iapApiException.getStatusCode());
            switch (iapApiException.getStatusCode()) {
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    Toast.makeText(activity, "已经拥有该商品，购买失败!", Toast.LENGTH_SHORT).show();
                    // This is the only path that returns something other than SOLVED, so buy can
                    // react by re-querying owned purchases.
                    return OrderStatusCode.ORDER_PRODUCT_OWNED;//已经拥有该商品，购买失败
                case 60052:
                    Toast.makeText(activity, "未拥有该商品，消耗失败!", Toast.LENGTH_SHORT).show();
                    break;
                case 60053:
                    Toast.makeText(activity, "商品已经消耗，不能再次消耗!", Toast.LENGTH_SHORT).show();
                    break;
                case OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED:
                    Toast.makeText(activity, "用户帐号帐号服务地暂不支持IAP!", Toast.LENGTH_SHORT).show();
                    break;
                case 60050:
                    Toast.makeText(activity, "未登录华为帐号!", Toast.LENGTH_SHORT).show();
                    // 启动免密登录ActivityResult
                    IapRequestHelper.startResolutionForResult(activity, iapApiException.getStatus(), Constants.REQ_CODE_LOGIN);
                    break;
                case 60001:
                    Toast.makeText(activity, "参数错误!", Toast.LENGTH_SHORT).show();
                    break;
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    Toast.makeText(activity, "取消支付!", Toast.LENGTH_SHORT).show();
                    break;
                case 60055:
                    Toast.makeText(activity, "未同意协议", Toast.LENGTH_SHORT).show();
                    break;
                case 60056:
                    Toast.makeText(activity, "触发风控，交易被拒绝", Toast.LENGTH_SHORT).show();
                    break;
                case 60020:
                    Toast.makeText(activity, "VR APK未安装错误码!", Toast.LENGTH_SHORT).show();
                    break;
                case 60005:
                    Toast.makeText(activity, "网络连接异常!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(activity, "未知的错误!", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // Non-IAP failures have no status code, so only the message is logged, wrapped in
            // String.valueOf because getMessage may be null.
            Toast.makeText(activity, "外部错误", Toast.LENGTH_SHORT).show();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        // All cases that only show a message, including the default case and non-IAP exceptions,
        // end up here and report SOLVED.
        return SOLVED;
    }
}
