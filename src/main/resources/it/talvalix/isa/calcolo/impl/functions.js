/*
 * Funzioni SAS che SASToJava lascia come chiamate, per IsaCalcoloImpl e IsaValidationServiceImpl.
 * Un valore mancante e' null, come nei nodi dell'interprete calcolononstatic.
 */

// somma dei valori presenti; null se mancano tutti
function SUM() {
	var s = null;
	for (var i = 0; i < arguments.length; i++)
		if (arguments[i] != null) s = (s == null ? 0 : s) + Number(arguments[i]);
	return s;
}

function MIN() {
	var m = null;
	for (var i = 0; i < arguments.length; i++)
		if (arguments[i] != null && (m == null || Number(arguments[i]) < m)) m = Number(arguments[i]);
	return m;
}

function MAX() {
	var m = null;
	for (var i = 0; i < arguments.length; i++)
		if (arguments[i] != null && (m == null || Number(arguments[i]) > m)) m = Number(arguments[i]);
	return m;
}

// media dei valori presenti; null se mancano tutti
function MEAN() {
	var s = 0, n = 0;
	for (var i = 0; i < arguments.length; i++)
		if (arguments[i] != null) { s += Number(arguments[i]); n++; }
	return n == 0 ? null : s / n;
}

// primo valore numerico presente
function COALESCE() {
	for (var i = 0; i < arguments.length; i++)
		if (arguments[i] != null && typeof arguments[i] != 'string') return Number(arguments[i]);
	return null;
}

// null se manca un operando o il divisore e' zero
function DIVIDE(a, b) {
	return (a == null || b == null || Number(b) == 0) ? null : Number(a) / Number(b);
}

function IFN(c, a, b) {
	return c ? a : b;
}

// x IN (valori): SASToJava scrive IN(x, valori...), con gli intervalli gia' espansi
function IN(x) {
	for (var i = 1; i < arguments.length; i++)
		if (x == null ? arguments[i] == null : (arguments[i] != null && x == arguments[i])) return true;
	return false;
}

// sottostringa dalla posizione p (da 1) lunga n, o fino alla fine
function SUBSTR(s, p, n) {
	return (s == null || p == null) ? null : String(s).substr(Number(p) - 1, n == null ? undefined : Number(n));
}

function LOG(x) {
	return x == null ? null : Math.log(Number(x));
}

function EXP(x) {
	return x == null ? null : Math.exp(Number(x));
}

function ABS(x) {
	return x == null ? null : Math.abs(Number(x));
}

// arrotonda all'intero o al multiplo di u piu' vicino, le meta' lontano dallo zero come ASTRoundStatement
function ROUND(x, u) {
	if (x == null) return null;
	if (u == null || Number(u) == 0) u = 1;
	var q = Number((Number(x) / Number(u)).toPrecision(15));
	return Number(((q < 0 ? -1 : 1) * Math.round(Math.abs(q)) * Number(u)).toPrecision(15));
}
