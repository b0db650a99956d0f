/*
 * Fills a resume template. Every Style_N page includes this script and gives the look in its own
 * CSS. A page holds #photo, #name, #contact, #main, #declaration, #signature and may hold #side,
 * which then takes the short lists. The app calls init(text) once the page has loaded; text is the
 * profile JSON that TemplateList builds. Empty values and empty sections are left out.
 */
function init(text) {
    var d = JSON.parse(text);

    function el(tag, cls, txt) {
        var e = document.createElement(tag);
        if (cls) e.className = cls;
        if (txt) e.textContent = txt;
        return e;
    }

    function join(parts, sep) {
        return parts.filter(function (p) { return p; }).join(sep);
    }

    function labelled(label, value) {
        return value ? label + ': ' + value : '';
    }

    function section(title, items, side) {
        if (!items.length) return;
        var box = (side && document.getElementById('side')) || document.getElementById('main');
        var s = el('section');
        s.appendChild(el('h2', null, title));
        items.forEach(function (item) { s.appendChild(item); });
        box.appendChild(s);
    }

    function entry(head, sub, body) {
        var e = el('div', 'entry');
        e.appendChild(el('h3', null, head));
        if (sub) e.appendChild(el('div', 'sub', sub));
        if (body) e.appendChild(el('p', null, body));
        return e;
    }

    function bullets(values) {
        values = values.filter(function (v) { return v; });
        if (!values.length) return [];
        var ul = el('ul');
        values.forEach(function (v) { ul.appendChild(el('li', null, v)); });
        return [ul];
    }

    function image(id, src) {
        var img = document.getElementById(id);
        if (src) img.src = src;
        else img.style.display = 'none';
    }

    function list(key) {
        return d[key] || [];
    }

    document.title = d.name || 'Resume';
    document.getElementById('name').textContent = d.name || '';
    image('photo', d.profile_image);
    var contact = document.getElementById('contact');
    [d.address1, d.address2, d.email, d.phone, labelled('Date of birth', d.birth_date),
        labelled('Gender', d.gender), labelled('Languages', d.language), labelled('Nationality', d.nationality)]
        .forEach(function (line) { if (line) contact.appendChild(el('div', null, line)); });

    section('Career objective', d.carrier ? [el('p', null, d.carrier)] : []);
    section('Education', list('education').map(function (e) {
        return entry(e.course, join([e.institute, e.year], ', '), labelled('Score', e.percentage));
    }));
    section('Work experience', list('works').map(function (w) {
        return entry(w.companydesignation, join([w.companyname, join([w.companystart, w.companyend], ' - ')], ', '));
    }));
    section('Projects', list('projects').map(function (p) {
        return entry(p.projecttitle, join([p.projectdesignation, join([p.projectstart, p.projectend], ' - ')], ', '),
            p.projectdescription);
    }));
    section('Technical skills', bullets(list('skills').map(function (s) { return s.skill; })), true);
    section('Interests', bullets(list('interest').map(function (i) {
        return join([i.interest, labelled('Strength', i.strength), labelled('Hobby', i.hobby)], ' · ');
    })), true);
    section('Achievements and awards', bullets(list('awards')), true);
    section('Activities', bullets(list('activities')), true);
    section('References', list('reference').map(function (r) {
        return entry(r.referencename, join([r.refrencedesignation, r.refrenceorganization], ', '),
            join([r.refrenceemail, r.refrencephone], ' · '));
    }));

    var signature = document.getElementById('signature');
    if (d.declaration) {
        signature.parentNode.insertBefore(el('h2', null, 'Declaration'), signature);
        signature.parentNode.insertBefore(el('p', null, d.declaration), signature);
    }
    image('signature', d.sign_image);
}
