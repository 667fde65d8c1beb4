/*
 * Runnable that throws SdkAssertionException when run, its message being the prefix "This must be
 * wrong!" followed by the given message.
 */
package com.talvirio.sdk.util;

import unnamed.StringHelper;

public final class AssertionFailRunnable implements Runnable {

  public final String message;

  public AssertionFailRunnable(String message) {
    this.message = message;
  }

  @Override
  public void run() {
    throw new SdkAssertionException(StringHelper.create("This must be wrong!")
            .append(message).toString());
  }
}
