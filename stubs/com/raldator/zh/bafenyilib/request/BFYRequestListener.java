// Stand-in for the maker's SDK (com.raldator.zh.bafenyilib, not served by any registry): the
// callbacks of BFYRequest.
package com.raldator.zh.bafenyilib.request;

public interface BFYRequestListener {

    interface TimeStampResult {
        /**
         * timeStamp is the server time in seconds, as text.
         */
        void onResult(boolean isSuccess, String timeStamp);
    }

    interface GetParamsResult {
        void onResult(boolean isSuccess);
    }
}
