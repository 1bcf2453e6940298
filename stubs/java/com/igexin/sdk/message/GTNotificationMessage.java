// Stand-in for the Getui push SDK (com.igexin.sdk): a host service (push) that is not served here;
// a plain stand-in that lets the code run.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
