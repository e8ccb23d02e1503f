/*
 * Checked exception that carries a numeric error code and a message and folds both into its text;
 * for example, code 2 with "io" gives "Error occurred: 2 /errMsg:io". Only the code has a getter.
 */
package com.jalralin.collagemaker.activity;

public final class ResultErrorException extends Exception {

  private int errCode;
  private String errMsg = "";

  public ResultErrorException(int errCode, String errMsg) {
    super("Error occurred: " + errCode + " /errMsg:" + errMsg);
    this.errCode = errCode;
    this.errMsg = errMsg;
  }

  public final int getErrCode() {
    return this.errCode;
  }
}
