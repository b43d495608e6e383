/*
 * Shared request and reply helpers for handlers that log in through the server. Each of the three
 * send methods builds a request with a timeout from the "RequestTimeout" config value, default
 * 60000, attaches the caller's LoginCallback and hands it to SessionManager. replyFailure and
 * replySuccess turn the outcome into a LoginResult bundle for the remote callback.
 */
package app.auth.handler;

import android.os.RemoteException;

import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.UserInfoObj;
import com.tencent.wns.openssl.OpenSSLNative;

import app.config2.ConfigManager;
import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.monitor.AccountService;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import app.wns.command.ErrorMessages;
import wns.account.KeyUtil;
import wns.request.BaseRequest;
import wns.request.GetB2TicketRequest;
import wns.request.GetUidByBusiIdRequest;
import wns.request.LoginCallback;
import wns.request.NoUinRequest;

public abstract class AuthRequestBase
  extends AuthHandler
{
  public boolean buildSecretChannel(String id, long uin, LoginCallback callback)
  {
    Logger2.i("AuthHelper", "buildSecretChannel with id=" + id);
    // The request is sent only when OpenSSLNative.c() is true, and the return value tells the
    // caller whether it was sent.
    if (OpenSSLNative.c())
    {
      int timeout = (int)ConfigManager.getInstance().getValueStore().getLong("RequestTimeout", 60000L);
      BaseRequest request = new NoUinRequest(id, uin);
      request.setTimeout(timeout);
      request.setCallback(callback);
      SessionManager.getInstance().sendRequest(request);
      return true;
    }
    return false;
  }
  
  public void sendSimpleRequest(long uin, LoginCallback callback)
  {
    BaseRequest request = new GetB2TicketRequest(uin);
    request.setTimeout((int)ConfigManager.getInstance().getValueStore().getLong("RequestTimeout", 60000L));
    request.setCallback(callback);
    SessionManager.getInstance().sendRequest(request);
  }
  
  public void sendFullRequest(int mode, String code, long uin, LoginCallback callback, int loginType, byte[] busiBuff)
  {
    BaseRequest request = new GetUidByBusiIdRequest(mode, code, uin, loginType, busiBuff);
    request.setTimeout((int)ConfigManager.getInstance().getValueStore().getLong("RequestTimeout", 60000L));
    request.setCallback(callback);
    SessionManager.getInstance().sendRequest(request);
  }
  
  public void replyFailure(IRemoteCallback callback, long uin, int errorCode, String errorMessage)
  {
    if (callback != null)
    {
      try
      {
        // The errorMessage argument is only logged; the message sent back is looked up from the
        // error code.
        Logger2.w("AuthHelper", "auth failed, errCode=" + errorCode + ", errMsg=" + errorMessage);
        BundleArgs.LoginResult loginResult = new BundleArgs.LoginResult();
        loginResult.setResultCode(errorCode);
        loginResult.setErrorMessage(ErrorMessages.getLoginErrorMessage(errorCode));
        callback.onRemoteCallback(loginResult.getExtras());
        // The failure trace sample is only taken after the callback was delivered; a
        // RemoteException skips it.
        reportFailure(uin);
      }
      catch (RemoteException e)
      {
        Logger2.w("AuthHelper", "", e);
      }
    }
  }
  
  public void replySuccess(IRemoteCallback callback, long uin, int resultCode, Object bizBuffer, int bizCode)
  {
    if (callback != null)
    {
      try
      {
        // The account must already be saved in AuthManager under a key that resolves from this
        // uin; otherwise the caller gets 581.
        AccountInfo accountInfo = AuthManager.getInstance().getAccountInfo(String.valueOf(uin));
        BundleArgs.LoginResult loginResult = new BundleArgs.LoginResult();
        if (accountInfo != null)
        {
          loginResult.setBizResultCode(bizCode);
          loginResult.setAccountInfo(accountInfo);
          loginResult.setResultCode(resultCode);
          loginResult.setTicket(KeyUtil.getA2Ticket(accountInfo.getUin()));
          Logger2.i("AuthHelper", "auth result:" + accountInfo.toString());
          UserInfoObj userInfo = AuthManager.getInstance().getUserInfo(String.valueOf(uin));
          loginResult.setExtra(userInfo);
          // bizBuffer must be null or a byte array; any other type throws a ClassCastException,
          // which the RemoteException handler does not catch.
          loginResult.setBizBuffer(bizBuffer == null ? null : (byte[])bizBuffer);
          // The account's name and login type reach AccountService before the reply is sent.
          AccountService.instance.updateAccount(accountInfo.getAccount(), accountInfo.getLocalLoginType());
          Logger2.i("AuthHelper", "auth result userInfo:" + (userInfo != null ? userInfo.toString() : null) + ",bizCode=" + bizCode);
        }
        else
        {
          loginResult.setResultCode(581);
          loginResult.setErrorMessage("wtf");
        }
        // The bundle is sent for both the found and the missing account.
        callback.onRemoteCallback(loginResult.getExtras());
      }
      catch (RemoteException e)
      {
        Logger2.w("AuthHelper", "", e);
      }
    }
  }
}
