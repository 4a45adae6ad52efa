/*
 * Stand-in back-end (see StubServer): the card-payment module's protocol server, a billing service.
 * The module's base URL is the system property wepay.server, which register() points at this
 * server's prefix "wepay" (so AppConfig.baseUrl + "/wepaysdk/start" reaches "wepay/wepaysdk/start").
 * - wepaysdk/getWepayCertificate: form fields sdkCertificateMD5 (absent when the module has no
 *   certificate)...; answers {"desKey": Base64 of the 3DES key encrypted with this server's RSA
 *   private key, "certificateData": hex 3DES of {"isNeedUpdate", "certificate"}}. This server has
 *   its own RSA key pair, made at start: the module checks the key with the payment server's fixed
 *   public key, which refuses it (the module then shows its own message and returns unpaid).
 * - every other action: form fields of SdkRequestParam, whose "data" is the request's JSON, 3DES
 *   (Des3Util.DEFAULT_KEY) as hex. wepaysdk/start, preSign, signByNewBankCard, signByBindBankCard
 *   answer a BindCardResponse; payByNewBankCardAndSmsConfirm, payByBindBankCardAndSmsConfirm,
 *   payByPayPwdConfirm and setPayPwd a PayResponse; wepay/getBankCardBin a BankCardDetail.
 * Every reply is {"resultCode":0|1,"resultMsg","resultData"}. The server keeps the trades it was
 * given (by merchant and trade number, and by the token it issues), and each user's bound cards
 * and pay password. SMS codes, pay passwords and ID numbers come
 * RSA-encrypted for the payment server's own key, which this server can't read: it keeps them as
 * given, checks nothing in them, and answers every payment unpaid (payFail), unless a test called
 * setPaid(true): then it posts the platform's pay notice for the trade's order and amount to the
 * trade's notify URL (paynotice.PayNotice) and answers paySuccess.
 * Seed: wepay.json (banks, card BINs, messages), wepay_certificate.pem (the server certificate).
 */
package stubserver;

import static stubserver.Seed.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import paynotice.PayNotice;

import stubserver.StubServer.Reply;

public final class WepayRoutes {
	private WepayRoutes() {
	}

	private static final String PREFIX = "wepay/";
	/** The 3DES key the module and the payment server share for request data (Des3Util.DEFAULT_KEY). */
	private static final byte[] DATA_KEY = "WePaySdkDefault3DesKey24".getBytes(StandardCharsets.US_ASCII);

	private static final SecureRandom random = new SecureRandom();
	private static KeyPair serverKey;
	private static JsonObject seed;
	private static volatile boolean paid;

	/** Test hook: makes later payments answer paid (true) or unpaid (false, the start). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** A trade the module started, with the user who pays it. */
	private static final class Trade {
		String token;
		long amount;
		String user;
		String orderno;
		String notifyUrl;
	}

	/** A user's bound cards and pay password (as sent, encrypted). */
	private static final class User {
		final List<JsonObject> cards = new ArrayList<JsonObject>();
		String payPwd;
	}

	private static final Map<String, Trade> trades = new HashMap<String, Trade>();
	private static final Map<String, Trade> tradesByToken = new HashMap<String, Trade>();
	private static final Map<String, User> users = new HashMap<String, User>();
	private static int serial;

	static void register(StubServer server) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			serverKey = generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		seed = Seed.json("wepay.json").getAsJsonObject();
		System.setProperty("wepay.server", server.baseUrl() + PREFIX.substring(0, PREFIX.length() - 1));
		server.route(PREFIX, WepayRoutes::serve);
	}

	private static synchronized Reply serve(Request r) throws Exception {
		String action = r.path.substring(PREFIX.length());
		if (action.equals("wepaysdk/getWepayCertificate")) {
			return certificate(r);
		}
		String data = r.param("data") == null ? null : decrypt(r.param("data"));
		if (data == null) {
			return fail("badRequest");
		}
		JsonObject q = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
		switch (action) {
		case "wepay/getBankCardBin":
			JsonObject bin = bin(text(q, "bankCardNum"));
			return bin == null ? fail("unknownCard") : ok(bin);
		case "wepaysdk/start":
			return start(q);
		case "wepaysdk/preSign":
			return preSign(q);
		case "wepaysdk/signByNewBankCard":
			return signByNewCard(q);
		case "wepaysdk/signByBindBankCard":
			return signByBoundCard(q);
		case "wepaysdk/payByNewBankCardAndSmsConfirm":
		case "wepaysdk/payByBindBankCardAndSmsConfirm":
		case "wepaysdk/payByPayPwdConfirm":
			return pay(action, q);
		case "wepaysdk/setPayPwd":
			return setPayPwd(q);
		default:
			return null;
		}
	}

	private static Reply certificate(Request r) throws Exception {
		String pem = Seed.text("wepay_certificate.pem");
		JsonObject certificate = new JsonObject();
		boolean current = PaymentRoutes.md5(pem).equals(r.param("sdkCertificateMD5"));
		certificate.addProperty("isNeedUpdate", !current);
		certificate.addProperty("certificate", current ? null : pem);
		byte[] desKey = new byte[24];
		random.nextBytes(desKey);
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, serverKey.getPrivate());
		JsonObject out = new JsonObject();
		out.addProperty("desKey", Base64.getEncoder().encodeToString(rsa.doFinal(desKey)));
		out.addProperty("certificateData", encrypt(desKey, certificate.toString()));
		return ok(out);
	}

	/** The trade: a new one for start, else the one the request's merchant and trade number name. */
	private static Trade trade(JsonObject q) {
		return trades.get(text(q, "merchantNum") + "/" + text(q, "merchantTradeNum"));
	}

	private static User user(Trade trade) {
		User user = users.get(trade.user);
		if (user == null) {
			users.put(trade.user, user = new User());
		}
		return user;
	}

	private static Reply start(JsonObject q) {
		if (text(q, "merchantNum").isEmpty() || text(q, "merchantTradeNum").isEmpty() || q.get("merchantTradeAmount").getAsLong() <= 0) {
			return fail("missingTrade");
		}
		Trade trade = trade(q);
		if (trade == null) {
			trade = new Trade();
			trade.token = "WT" + (++serial) + Long.toHexString(random.nextLong() & 0xffffffL);
			trade.amount = q.get("merchantTradeAmount").getAsLong();
			trade.orderno = text(q, "merchantOuterOrderNum");
			trade.notifyUrl = text(q, "merchantNotifyUrl");
			trade.user = !text(q, "merchantUserId").isEmpty() ? text(q, "merchantUserId")
					: !text(q, "merchantJdPin").isEmpty() ? text(q, "merchantJdPin") : text(q, "merchantMobile");
			trades.put(text(q, "merchantNum") + "/" + text(q, "merchantTradeNum"), trade);
			tradesByToken.put(trade.token, trade);
		}
		User user = user(trade);
		JsonObject dto = dto(trade, user.cards.isEmpty() ? "inputCardAndMobile" : "selectBankCard");
		dto.addProperty("processType", user.cards.isEmpty() ? "NEW" : "BIND");
		if (!user.cards.isEmpty()) {
			dto.addProperty("bankCardId", text(user.cards.get(0), "bankCardId"));
		}
		dto.addProperty("merchantShortName", text(seed, "merchantShortName"));
		JsonObject out = new JsonObject();
		out.add("processResDto", dto);
		out.add("supportBankInfoResDtoList", seed.get("banks"));
		out.add("userBindBankCardResDtoList", cards(user));
		return ok(out);
	}

	/** Pre-sign of a card number: a bound card goes to confirmation, a known one to the card form. */
	private static Reply preSign(JsonObject q) {
		Trade trade = trade(q);
		if (trade == null) {
			return fail("unknownTrade");
		}
		User user = user(trade);
		String cardNum = text(q, "uiBankCardNum");
		JsonObject bin = bin(cardNum);
		if (bin == null) {
			return signFail(trade, "unknownCard");
		}
		for (JsonObject card : user.cards) {
			if (cardNum.equals(text(card, "bankCardNum"))) {
				return confirm(trade, user, card, text(q, "uiCardHolderMobile"), q.get("uiUseSms").getAsBoolean());
			}
		}
		JsonObject out = new JsonObject();
		out.add("processResDto", dto(trade, "cardInfo"));
		out.add("bankCardBinResDto", bin);
		return ok(out);
	}

	/** Signs (binds) a new card: its bank and type must be those of its number, its fields filled. */
	private static Reply signByNewCard(JsonObject q) {
		Trade trade = trade(q);
		if (trade == null) {
			return fail("unknownTrade");
		}
		String cardNum = text(q, "uiBankCardNum");
		JsonObject bin = bin(cardNum);
		if (bin == null) {
			return signFail(trade, "unknownCard");
		}
		if (!text(bin, "bankCodeEn").equals(text(q, "uiBankCodeEn")) || !text(bin, "bankCardType").equals(text(q, "uiBankCardType"))) {
			return signFail(trade, "cardTypeMismatch");
		}
		JsonObject bank = bank(text(bin, "bankCodeEn"));
		boolean credit = "CREDIT".equals(text(bin, "bankCardType"));
		if (text(q, "uiCardHolderName").isEmpty() || text(q, "uiCardHolderIdCard").isEmpty() || text(q, "uiCardHolderMobile").isEmpty()
				|| credit && bank.get("creditNeedValid").getAsBoolean() && text(q, "uiBankCardValid").length() != 4
				|| credit && bank.get("creditNeedCvv").getAsBoolean() && text(q, "uiBankCardCvv").length() != 3) {
			return signFail(trade, "cardInfoMissing");
		}
		User user = user(trade);
		JsonObject card = new JsonObject();
		card.addProperty("bankCardId", "C" + (++serial));
		card.addProperty("bankCardNum", cardNum);
		card.addProperty("bankCardNum4", cardNum.substring(cardNum.length() - 4));
		card.addProperty("bankCardSource", "BIND");
		card.addProperty("bankCardType", text(bin, "bankCardType"));
		card.addProperty("bankCardTypeDes", text(seed.getAsJsonObject("cardTypes"), text(bin, "bankCardType")));
		card.addProperty("bankCodeEn", text(bin, "bankCodeEn"));
		card.addProperty("bankName", text(bin, "bankName"));
		card.addProperty("mobile", text(q, "uiCardHolderMobile"));
		card.addProperty("holderIdCard", text(q, "uiCardHolderIdCard"));
		user.cards.add(card);
		return confirm(trade, user, card, text(q, "uiCardHolderMobile"), true);
	}

	private static Reply signByBoundCard(JsonObject q) {
		Trade trade = trade(q);
		if (trade == null) {
			return fail("unknownTrade");
		}
		User user = user(trade);
		JsonObject card = card(user, text(q, "uiBankCardId"));
		if (card == null) {
			return signFail(trade, "unknownBoundCard");
		}
		String mobile = text(q, "uiCardHolderMobile").isEmpty() ? text(card, "mobile") : text(q, "uiCardHolderMobile");
		return confirm(trade, user, card, mobile, q.get("uiUseSms").getAsBoolean());
	}

	/** Asks for the pay password when the user has one and no SMS was asked for, else reports an SMS code sent to the masked phone. */
	private static Reply confirm(Trade trade, User user, JsonObject card, String mobile, boolean useSms) {
		boolean byPwd = user.payPwd != null && !useSms;
		JsonObject dto = dto(trade, byPwd ? "payPwdPayConfirm" : "smsPayConfirm");
		dto.addProperty("bankCardId", text(card, "bankCardId"));
		dto.addProperty("bankCardMessage", String.format(message("bankCardMessage"), text(card, "bankName"),
				text(card, "bankCardTypeDes"), text(card, "bankCardNum4")));
		if (!byPwd) {
			String masked = FestivityRoutes.mask(mobile);
			dto.addProperty("maskMobile", masked);
			dto.addProperty("mobileMessage", String.format(message("mobileMessage"), masked));
		}
		JsonObject out = new JsonObject();
		out.add("processResDto", dto);
		out.add("userBindBankCardResDtoList", cards(user));
		return ok(out);
	}

	/** A pay-password error when the user has none, else payFail, or paySuccess after the notice when set paid. */
	private static Reply pay(String action, JsonObject q) {
		Trade trade = trade(q);
		if (trade == null) {
			return fail("unknownTrade");
		}
		User user = user(trade);
		if (!action.endsWith("payByNewBankCardAndSmsConfirm") && card(user, text(q, "uiBankCardId")) == null) {
			return fail("unknownBoundCard");
		}
		JsonObject dto;
		if (action.endsWith("payByPayPwdConfirm") && user.payPwd == null) {
			dto = dto(trade, "payVerifyFailPayPwd");
			dto.addProperty("payResultMessage", message("noPayPwd"));
		} else {
			String amount = BigDecimal.valueOf(trade.amount, 2).toPlainString();
			String result = paid ? "paySuccess" : "payFail";
			if (paid) {
				PayNotice.post(trade.notifyUrl, trade.orderno, amount);
			}
			dto = dto(trade, result);
			dto.addProperty("payResultTitle", message(result + "Title"));
			dto.addProperty("payResultMessage", String.format(message(result + "Message"), amount));
			dto.addProperty("canSetPayPwd", user.payPwd == null);
		}
		JsonObject out = new JsonObject();
		out.add("processResDto", dto);
		return ok(out);
	}

	/** Keeps the pay password (as sent) of the user whose trade the token names. */
	private static Reply setPayPwd(JsonObject q) {
		Trade trade = tradesByToken.get(text(q, "merchantToken"));
		if (trade == null) {
			return fail("unknownTrade");
		}
		boolean set = !text(q, "uiPayPwd").isEmpty();
		if (set) {
			user(trade).payPwd = text(q, "uiPayPwd");
		}
		JsonObject dto = dto(trade, set ? "setPayPwdSuccess" : "setPayPwdFail");
		dto.addProperty("payResultTitle", message(set ? "setPwdSuccess" : "setPwdFail"));
		JsonObject out = new JsonObject();
		out.add("processResDto", dto);
		return ok(out);
	}

	private static Reply signFail(Trade trade, String messageKey) {
		JsonObject dto = dto(trade, "signFail");
		dto.addProperty("signFailMessage", message(messageKey));
		JsonObject out = new JsonObject();
		out.add("processResDto", dto);
		return ok(out);
	}

	private static JsonObject dto(Trade trade, String processCode) {
		JsonObject dto = new JsonObject();
		dto.addProperty("processCode", processCode);
		dto.addProperty("token", trade.token);
		dto.addProperty("canUsePayPwd", user(trade).payPwd != null);
		return dto;
	}

	/** The user's bound cards as the module reads them (no full number). */
	private static JsonArray cards(User user) {
		JsonArray out = new JsonArray();
		for (JsonObject card : user.cards) {
			JsonObject shown = card.deepCopy();
			shown.remove("bankCardNum");
			shown.remove("mobile");
			shown.remove("holderIdCard");
			out.add(shown);
		}
		return out;
	}

	private static JsonObject card(User user, String bankCardId) {
		for (JsonObject card : user.cards) {
			if (text(card, "bankCardId").equals(bankCardId)) {
				return card;
			}
		}
		return null;
	}

	/** The card BIN details of a card number whose prefix the seed knows, or null. */
	private static JsonObject bin(String cardNum) {
		for (JsonElement e : seed.getAsJsonArray("bins")) {
			JsonObject bin = e.getAsJsonObject();
			if (cardNum.length() >= 13 && cardNum.startsWith(text(bin, "prefix"))) {
				JsonObject out = new JsonObject();
				out.addProperty("bankcardNum", cardNum);
				out.addProperty("bankCodeEn", text(bin, "bankCodeEn"));
				out.addProperty("bankCardType", text(bin, "bankCardType"));
				out.addProperty("bankName", text(bank(text(bin, "bankCodeEn")), "bankName"));
				return out;
			}
		}
		return null;
	}

	private static JsonObject bank(String bankCodeEn) {
		for (JsonElement e : seed.getAsJsonArray("banks")) {
			if (text(e.getAsJsonObject(), "bankCodeEn").equals(bankCodeEn)) {
				return e.getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	private static String message(String key) {
		return text(seed.getAsJsonObject("messages"), key);
	}

	private static Reply ok(JsonElement data) {
		JsonObject out = new JsonObject();
		out.addProperty("resultCode", 0);
		out.addProperty("resultMsg", message("ok"));
		out.add("resultData", data);
		return Reply.json(out);
	}

	private static Reply fail(String messageKey) {
		JsonObject out = new JsonObject();
		out.addProperty("resultCode", 1);
		out.addProperty("resultMsg", message(messageKey));
		return Reply.json(out);
	}

	private static Cipher des3(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		return cipher;
	}

	private static String encrypt(byte[] key, String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : des3(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The text of the request's hex 3DES data, or null when it doesn't decrypt. */
	private static String decrypt(String hex) {
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(des3(Cipher.DECRYPT_MODE, DATA_KEY).doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
