package com.bramelio.plugin.data.model.option;

/** Stand-in for the payment plug-in's missing part (billing):  the pay window's options. */
public class PayOptions {
}
