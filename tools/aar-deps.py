#!/usr/bin/env python3
"""Make Maven resolve an Android (AAR) dependency tree the way Gradle would.

Two problems with plain Maven and AARs:
  1. Many library POMs (e.g. material 1.2.1, constraintlayout 2.0.4) name their AAR
     dependencies without <type>aar</type>; Maven then looks for a .jar that does not
     exist and the build stops ("Could not find artifact androidx.core:core:jar:1.2.0").
  2. Maven picks the *nearest* version of a library, Gradle the *highest*; an AAR tree
     built by Gradle expects the highest (activity 1.0.0 needs lifecycle 2.1.0, not 2.0.0).
     Maven also treats G:A:jar and G:A:aar as two different artifacts.

This tool rewrites one generated block of a pom.xml (between the markers
    <!-- aar-deps:begin managed -->  ...  <!-- aar-deps:end managed -->   inside <dependencyManagement><dependencies>
    <!-- aar-deps:begin direct -->   ...  <!-- aar-deps:end direct -->    inside <dependencies>
) until a fixpoint:
  * every G:A of the whole tree is pinned in dependencyManagement at its highest
    version seen anywhere in the tree (with <type>aar</type> for AARs);
  * an AAR that some POM names as a jar is excluded under that parent (managed
    exclusion) and declared directly with <type>aar</type>.
Everything else (the top-level dependencies) is left as written by hand.

usage: aar-deps.py pom.xml   (runs `mvn dependency:tree -Dverbose` a few times)
"""
import os
import re
import subprocess
import sys
import tempfile
from collections import defaultdict

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
MAVEN_ARTIFACT_JAR = None  # found lazily for ComparableVersion


def find_maven_artifact_jar():
    global MAVEN_ARTIFACT_JAR
    if MAVEN_ARTIFACT_JAR:
        return MAVEN_ARTIFACT_JAR
    out = subprocess.run(["mvn", "-v"], capture_output=True, text=True).stdout
    home = re.search(r"Maven home: (.*)", out).group(1).strip()
    for f in os.listdir(os.path.join(home, "lib")):
        if f.startswith("maven-artifact-") and f.endswith(".jar"):
            MAVEN_ARTIFACT_JAR = os.path.join(home, "lib", f)
            return MAVEN_ARTIFACT_JAR
    raise SystemExit("maven-artifact jar not found")


_cmp_cache = {}


def max_version(versions):
    """Highest version by Maven's ComparableVersion (what Maven itself uses)."""
    versions = sorted(set(versions))
    if len(versions) == 1:
        return versions[0]
    key = tuple(versions)
    if key in _cmp_cache:
        return _cmp_cache[key]
    # a tiny Java program around Maven's own ComparableVersion
    src = ("import org.apache.maven.artifact.versioning.ComparableVersion;"
           "public class V{public static void main(String[] a){String b=a[0];"
           "for(String s:a){if(new ComparableVersion(s).compareTo(new ComparableVersion(b))>0)b=s;}"
           "System.out.println(b);}}")
    d = os.path.join(tempfile.gettempdir(), "aar-deps-v")
    os.makedirs(d, exist_ok=True)
    if not os.path.exists(os.path.join(d, "V.class")):
        with open(os.path.join(d, "V.java"), "w") as f:
            f.write(src)
        subprocess.run(["javac", "-cp", find_maven_artifact_jar(), "-d", d,
                        os.path.join(d, "V.java")], check=True)
    out = subprocess.run(["java", "-cp", d + os.pathsep + find_maven_artifact_jar(), "V"] + versions,
                         capture_output=True, text=True, check=True).stdout.strip()
    _cmp_cache[key] = out
    return out


NODE = re.compile(r"^(?P<prefix>[| +\\-]*)(?P<open>\()?(?P<coords>[^ ()]+)(?: - (?P<note>[^)]*))?\)?.*$")


def parse_tree(path):
    """Returns list of nodes: dict(ga, type, version, scope, depth, parent_ga, parent_type, omitted)."""
    nodes = []
    stack = []  # (depth, ga, type)
    with open(path) as f:
        lines = f.read().splitlines()
    for line in lines[1:]:
        m = NODE.match(line)
        if not m:
            continue
        depth = len(m.group("prefix")) // 3
        parts = m.group("coords").split(":")
        if len(parts) == 5:
            g, a, t, v, s = parts
        elif len(parts) == 6:
            g, a, t, _c, v, s = parts
        else:
            continue
        while stack and stack[-1][0] >= depth:
            stack.pop()
        parent = stack[-1] if stack else (0, None, None)
        nodes.append(dict(ga=f"{g}:{a}", type=t, version=v, scope=s, depth=depth,
                          parent_ga=parent[1], parent_type=parent[2],
                          omitted=bool(m.group("open"))))
        if not m.group("open"):
            stack.append((depth, f"{g}:{a}", t))
    return nodes


def pom_packaging(ga, version):
    g, a = ga.split(":")
    p = os.path.join(M2, *g.split("."), a, version, f"{a}-{version}.pom")
    if not os.path.exists(p):
        return None
    txt = open(p, encoding="utf-8", errors="replace").read()
    txt = re.sub(r"<parent>.*?</parent>", "", txt, flags=re.S)
    txt = re.sub(r"<dependencies>.*", "", txt, flags=re.S)
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", txt)
    return m.group(1) if m else "jar"


class TreeError(Exception):
    pass


def _remote_is_aar(ga, v):
    """Whether G:A:V is an AAR (for pins learnt from errors): its POM's packaging, else ask Maven."""
    g, a = ga.split(":")
    p = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    if os.path.exists(p):
        return pom_packaging(ga, v) == "aar"
    r = subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:aar",
                        "-Dtransitive=false"], capture_output=True, text=True)
    return r.returncode == 0


def run_tree(pom):
    out = tempfile.NamedTemporaryFile(suffix=".txt", delete=False).name
    r = subprocess.run(["mvn", "-B", "-q", "-f", pom, "dependency:tree", "-Dverbose",
                        f"-DoutputFile={out}"], capture_output=True, text=True)
    if r.returncode != 0:
        raise TreeError(r.stdout[-20000:] + r.stderr[-4000:])
    return parse_tree(out)


RANGE = re.compile(r"([\w.\-]+):([\w.\-]+):(jar|aar):(\[[^\],]*(?:,[^\]]*)?\]|[^\s,\]\->]+)")


def pins_from_error(msg):
    """Versions to pin (G:A -> set of versions) from a range conflict / empty range error."""
    pins = defaultdict(set)
    m = re.search(r"Could not resolve version conflict among \[(.*?)\] ->", msg, re.S)
    if m:
        for path in m.group(1).split(", "):
            last = path.split(" -> ")[-1]
            mm = RANGE.search(last)
            if mm:
                g, a, _t, v = mm.groups()
                v = v.strip("[]").split(",")[0] if v.startswith("[") else v
                if v:
                    pins[f"{g}:{a}"].add(v)
    for g, a, _t, v in re.findall(r"No versions available for ([\w.\-]+):([\w.\-]+):(jar|aar):\[([^\],]+)", msg):
        pins[f"{g}:{a}"].add(v.strip())
    return pins


def render(managed, exclusions, direct):
    ind = " " * 6
    m = []
    for ga in sorted(managed):
        g, a = ga.split(":")
        v, t = managed[ga]
        m.append(f"{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                 f"<version>{v}</version>" + (f"<type>{t}</type>" if t != "jar" else ""))
        ex = sorted(exclusions.get(ga, ()))
        if not ex:
            m[-1] += "</dependency>"
            continue
        if ex:
            m.append(f"{ind}  <exclusions>")
            for e in ex:
                eg, ea = e.split(":")
                m.append(f"{ind}    <exclusion><groupId>{eg}</groupId><artifactId>{ea}</artifactId></exclusion>")
            m.append(f"{ind}  </exclusions>")
        m.append(f"{ind}</dependency>")
    ind = " " * 4
    d = []
    for ga in sorted(direct):
        g, a = ga.split(":")
        scope = direct[ga]
        d.append(f"{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><type>aar</type>"
                 + (f"<scope>{scope}</scope>" if scope != "compile" else "") + "</dependency>")
    return "\n".join(m), "\n".join(d)


def rewrite(pom, managed_xml, direct_xml):
    txt = open(pom).read()
    for name, body in (("managed", managed_xml), ("direct", direct_xml)):
        pat = re.compile(r"(<!-- aar-deps:begin %s -->)(.*?)(\n\s*<!-- aar-deps:end %s -->)" % (name, name), re.S)
        if not pat.search(txt):
            raise SystemExit(f"marker aar-deps:begin {name} missing in {pom}")
        txt = pat.sub(lambda mm: mm.group(1) + ("\n" + body if body else "") + mm.group(3), txt)
    open(pom, "w").write(txt)


SCOPE_RANK = {"compile": 0, "provided": 1, "runtime": 2, "test": 3, "system": 4}


def main():
    pom = sys.argv[1]
    # the hand-written managed entries (outside the markers) are left alone: skip those G:As
    txt = open(pom).read()
    outside = re.sub(r"<!-- aar-deps:begin (\w+) -->.*?<!-- aar-deps:end \1 -->", "", txt, flags=re.S)
    dm = re.search(r"<dependencyManagement>(.*?)</dependencyManagement>", outside, re.S)
    hand_managed = set()
    if dm:
        for g, a in re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", dm.group(1)):
            hand_managed.add(f"{g}:{a}")
    skip = hand_managed | {"org.robolectric:android-all"}
    deps_outside = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", outside, flags=re.S)
    hand_direct_aar = set()
    for blk in re.findall(r"<dependency>(.*?)</dependency>", deps_outside, re.S):
        g = re.search(r"<groupId>([^<]+)</groupId>", blk)
        a = re.search(r"<artifactId>([^<]+)</artifactId>", blk)
        if g and a and re.search(r"<type>aar</type>", blk):
            hand_direct_aar.add(f"{g.group(1)}:{a.group(1)}")

    # start from a clean slate, then grow monotonically until nothing changes:
    # versions seen (highest wins), AARs named as jars (excluded + declared as aar)
    rewrite(pom, "", "")
    all_versions = defaultdict(set)
    all_types = defaultdict(set)
    scopes = {}
    exclusions = defaultdict(set)
    direct = {}
    prev = None
    forced = defaultdict(set)   # pins learnt from range errors
    it = 0
    while True:
        it += 1
        if it > 20:
            raise SystemExit("no fixpoint after 20 passes")
        try:
            nodes = run_tree(pom)
        except TreeError as e:
            pins = pins_from_error(str(e))
            new = {ga: vs for ga, vs in pins.items() if not vs <= forced[ga]}
            if not new:
                sys.stderr.write(str(e)[-3000:])
                raise SystemExit("mvn dependency:tree failed")
            for ga, vs in new.items():
                forced[ga] |= vs
                all_versions[ga] |= vs
            # pin them (types known so far, else by the POM's packaging)
            managed = {}
            for ga, vs in all_versions.items():
                if ga in skip:
                    continue
                v = max_version(vs)
                t = "aar" if ("aar" in all_types[ga] or pom_packaging(ga, v) == "aar" or ga in forced and _remote_is_aar(ga, v)) else "jar"
                managed[ga] = (v, t)
            mx, dx = render(managed, exclusions, direct)
            rewrite(pom, mx, dx)
            print(f"aar-deps: pass {it}: range conflict, pinned " + " ".join(f"{k}:{max_version(v)}" for k, v in new.items()))
            continue
        for n in nodes:
            all_versions[n["ga"]].add(n["version"])
            all_types[n["ga"]].add(n["type"])
            s_ = n["scope"]
            if n["ga"] not in scopes or SCOPE_RANK.get(s_, 9) < SCOPE_RANK.get(scopes[n["ga"]], 9):
                scopes[n["ga"]] = s_
        highest = {ga: max_version(vs) for ga, vs in all_versions.items()}
        is_aar = {ga: "aar" in all_types[ga] or pom_packaging(ga, highest[ga]) == "aar" for ga in all_versions}
        managed = {}
        for ga in all_versions:
            if ga in skip:
                continue
            if not is_aar[ga] and scopes[ga] == "test":
                continue  # test-only jars (Robolectric's own tree): left to Maven
            managed[ga] = (highest[ga], "aar" if is_aar[ga] else "jar")
        for n in nodes:
            if n["type"] == "jar" and is_aar.get(n["ga"]):
                if n["parent_ga"] is None:
                    raise SystemExit(f"declare {n['ga']} with <type>aar</type> in the pom")
                exclusions[n["parent_ga"]].add(n["ga"])
                if n["ga"] not in hand_direct_aar:
                    direct[n["ga"]] = scopes[n["ga"]] if scopes[n["ga"]] != "system" else "compile"
        state = (tuple(sorted(managed.items())),
                 tuple(sorted((k, tuple(sorted(v))) for k, v in exclusions.items())),
                 tuple(sorted(direct.items())))
        mx, dx = render(managed, exclusions, direct)
        rewrite(pom, mx, dx)
        print(f"aar-deps: pass {it}: {len(nodes)} tree nodes, {len(managed)} managed "
              f"({sum(1 for v in managed.values() if v[1] == 'aar')} aar), {len(direct)} retyped: {' '.join(sorted(direct))}")
        if state == prev:
            break
        prev = state
    # hand-written versions win over the managed ones: say where the tree wants more
    hand_versions = {}
    for blk in re.findall(r"<dependency>(.*?)</dependency>", deps_outside, re.S):
        g = re.search(r"<groupId>([^<]+)</groupId>", blk)
        a = re.search(r"<artifactId>([^<]+)</artifactId>", blk)
        v = re.search(r"<version>([^<$]+)</version>", blk)
        if g and a and v:
            hand_versions[f"{g.group(1)}:{a.group(1)}"] = v.group(1)
    for ga, v in sorted(hand_versions.items()):
        if ga in all_versions:
            hi = max_version(all_versions[ga] | {v})
            if hi != v:
                print(f"aar-deps: WARNING: the pom asks for {ga}:{v}, but the tree asks for up to {hi}")


if __name__ == "__main__":
    main()
