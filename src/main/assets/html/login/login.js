// Shared by the login pages: UserLogin hands them their settings in the query.
function param(name) {
    var match = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
    return match ? decodeURIComponent(match[1]) : '';
}

// Posts the fields form-encoded to url and hands the server's answer text to done.
function post(url, fields, done) {
    var body = Object.keys(fields).map(function (key) {
        return encodeURIComponent(key) + '=' + encodeURIComponent(fields[key]);
    }).join('&');
    var request = new XMLHttpRequest();
    request.open('POST', url);
    request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    request.onload = function () { done(request.status == 200 ? request.responseText : '0'); };
    request.onerror = function () { done('0'); };
    request.send(body);
}

function value(id) {
    return document.getElementById(id).value;
}

function show(text) {
    document.getElementById('message').textContent = text;
}
