package org.chromium.content.app.nox;

import unnamed.Xga;

/**
 * Adds nothing to Xga; only its distinct class name sets it apart.
 */
public class SandboxedProcessService1 extends Xga {}
