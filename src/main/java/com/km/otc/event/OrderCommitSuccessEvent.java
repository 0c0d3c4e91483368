/*
 * A marker class with no fields; only its type carries meaning.
 */
package com.km.otc.event;

public class OrderCommitSuccessEvent {

    public OrderCommitSuccessEvent() {

    }


}
