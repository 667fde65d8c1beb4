package org.chromium.content.app.nox;

import org.chromium.content.app.SandboxedProcessService;

/**
 * Adds nothing to SandboxedProcessService; only its distinct class name sets it apart.
 */
public class SandboxedProcessService23 extends SandboxedProcessService {}
